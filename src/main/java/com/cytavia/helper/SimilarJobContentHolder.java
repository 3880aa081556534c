/*
 * A plain holder for one similar job's text fields, each set and read through its own getter and
 * setter with no checks or defaults.
 */
package com.cytavia.helper;

/**
 * One similar job shown under a job detail.
 */
public class SimilarJobContentHolder {

	/**
	 * Its accessors are getsJobId and setsJobId, so a rename of this field must carry both.
	 */
	private String sJobId;
	private String jobTitle;
	private String companyName;
	private String jobLocation;
	private String jobSkills;
	/**
	 * Kept as the string it was given; nothing here parses or checks it.
	 */
	private String appliedStatus;

	public String getsJobId() {
		return sJobId;
	}

	public void setsJobId(String sJobId) {
		this.sJobId = sJobId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobLocation() {
		return jobLocation;
	}

	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}

	public String getJobSkills() {
		return jobSkills;
	}

	public void setJobSkills(String jobSkills) {
		this.jobSkills = jobSkills;
	}

	public String getAppliedStatus() {
		return appliedStatus;
	}

	public void setAppliedStatus(String appliedStatus) {
		this.appliedStatus = appliedStatus;
	}

}
