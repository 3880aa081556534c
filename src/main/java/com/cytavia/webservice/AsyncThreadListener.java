/*
 * Callback interface whose onComplete receives a BaseDTO response and an Exception.
 */
package com.cytavia.webservice;

import com.cytavia.model.BaseDTO;

public interface AsyncThreadListener {
	void onComplete(BaseDTO baseResponse, Exception ex);
}
