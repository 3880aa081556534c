/*
 * Holds one company entry as strings; only companyNameDisplay can be read back, and the other four
 * fields are set but never read through this class.
 */
package com.cytavia.model;

/**
 * One company of the salary company list (keys companyId, companyName, companyNameDisplay,
 * countString, totalCount).
 */
public class CompanyListObject {

	private String companyId;
	private String companyName;
	private String companyNameDisplay;
	/**
	 * Both counts stay strings, so nothing here parses them or checks that they are numbers.
	 */
	private String countString;
	private String totalCount;

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyNameDisplay() {
		return companyNameDisplay;
	}

	public void setCompanyNameDisplay(String companyNameDisplay) {
		this.companyNameDisplay = companyNameDisplay;
	}

	public void setCountString(String countString) {
		this.countString = countString;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

}
