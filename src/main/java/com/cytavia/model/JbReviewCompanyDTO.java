package com.cytavia.model;

import java.util.ArrayList;

/**
 * Holds a list of Cr entries that starts empty, not null; setCr replaces it with the caller's
 * list.
 */
public class JbReviewCompanyDTO extends BaseDTO {

	private ArrayList<Cr> cr = new ArrayList<Cr>();

	public ArrayList<Cr> getCr() {
		return cr;
	}

	public void setCr(ArrayList<Cr> cr) {
		this.cr = cr;
	}

}
