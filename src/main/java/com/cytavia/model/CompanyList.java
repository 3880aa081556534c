package com.cytavia.model;

import java.util.ArrayList;

/**
 * BaseDTO subtype wrapping one list of CompanyListObject; the list starts null and the setter
 * stores the caller's own list reference.
 */
public class CompanyList extends BaseDTO {
	private ArrayList<CompanyListObject> mCompanyList;

	public ArrayList<CompanyListObject> getmCompanyList() {
		return mCompanyList;
	}

	public void setmCompanyList(ArrayList<CompanyListObject> mCompanyList) {
		this.mCompanyList = mCompanyList;
	}

}
