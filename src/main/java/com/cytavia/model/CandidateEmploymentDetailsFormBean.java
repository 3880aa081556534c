/*
 * Stores one employment record as plain fields; every accessor passes values straight through with
 * no checks or conversion, so join and end dates, notice period and the two salary parts stay in
 * whatever string form the JSON carried.
 */
package com.cytavia.model;

import java.io.Serializable;

/**
 * One employer of the profile (an element of JsonApiPostResumeFormBean.employmentDetailList; parsed
 * and sent with Gson, so the field names are the JSON keys). isCurrentEmployer is 1 for the current one.
 */
public class CandidateEmploymentDetailsFormBean implements Serializable {

	private String organizationName;
	private String designation;
	private String employmentType;
	/**
	 * Has a getter but no setter, so it only gets a value from parsed JSON; a record built by hand
	 * keeps it null.
	 */
	private String employmentTypeVal;
	private String joinDate;
	private String endDate;
	/**
	 * A missing key or a hand-built record leaves 0 here, which reads as not current until
	 * setIsCurrentEmployer(1) is called.
	 */
	private int isCurrentEmployer;
	private String noticePeriod;
	/**
	 * Read-only along with thousandSalary: no setter exists, so only parsed JSON fills either
	 * part.
	 */
	private String lacSalary;
	private String thousandSalary;

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getDesignation() {
		return designation;
	}

	public void setDesignation(String designation) {
		this.designation = designation;
	}

	public String getEmploymentType() {
		return employmentType;
	}

	public void setEmploymentType(String employmentType) {
		this.employmentType = employmentType;
	}

	public String getEmploymentTypeVal() {
		return employmentTypeVal;
	}

	public String getJoinDate() {
		return joinDate;
	}

	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public int getIsCurrentEmployer() {
		return isCurrentEmployer;
	}

	public void setIsCurrentEmployer(int isCurrentEmployer) {
		this.isCurrentEmployer = isCurrentEmployer;
	}

	public String getNoticePeriod() {
		return noticePeriod;
	}

	public void setNoticePeriod(String noticePeriod) {
		this.noticePeriod = noticePeriod;
	}

	public String getLacSalary() {
		return lacSalary;
	}

	public String getThousandSalary() {
		return thousandSalary;
	}

}
