/*
 * Callback interface whose onComplete1 receives a JsonApiPostResumeFormBean response and an
 * Exception.
 */
package com.cytavia.webservice;

import com.cytavia.model.JsonApiPostResumeFormBean;

public interface AsynchThreadListener1 {
	public void onComplete1(JsonApiPostResumeFormBean baseResponse, Exception ex);
}
