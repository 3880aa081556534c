/*
 * Holds a list of CandidateEmploymentDetailsFormBean entries on top of BaseDTO. The getter returns
 * the stored list itself, which is null until the setter is called.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class UserEmployerList extends BaseDTO {
	
	private ArrayList<CandidateEmploymentDetailsFormBean> mCandidateEmploymentDetailsFormBean;

	public ArrayList<CandidateEmploymentDetailsFormBean> getCandidateEmploymentDetailsFormBean() {
		return mCandidateEmploymentDetailsFormBean;
	}

	public void setCandidateEmploymentDetailsFormBean(
			ArrayList<CandidateEmploymentDetailsFormBean> candidateEmploymentDetailsFormBean) {
		this.mCandidateEmploymentDetailsFormBean = candidateEmploymentDetailsFormBean;
	}

}
