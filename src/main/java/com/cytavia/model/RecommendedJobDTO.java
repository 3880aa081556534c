/*
 * Holds one job entry as display strings plus a shortlist mark; the accessors store and return
 * values as given, with no parsing of day, experience or manageDate.
 */
package com.cytavia.model;

/**
 * One recommended / similar / alert job, with the same fields as JobInbox.adapter.DataListItem, plus
 * whether the user shortlisted it.
 */
public class RecommendedJobDTO {

	private String title;
	private String conpanyName;
	private String day;
	private String experience;
	private String location;
	private String skills;
	private String jobId;
	private String manageDate;
	/**
	 * Primitive boolean, so a new instance is not shortlisted until setShortList(true) runs.
	 */
	private boolean shortList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getConpanyName() {
		return conpanyName;
	}

	public void setConpanyName(String conpanyName) {
		this.conpanyName = conpanyName;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	/**
	 * jobId is a string, so comparing two jobs means comparing text.
	 */
	public String getJobId() {
		return jobId;
	}

	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	public String getManageDate() {
		return manageDate;
	}

	public void setManageDate(String manageDate) {
		this.manageDate = manageDate;
	}

	/**
	 * Returns Boolean by autoboxing the primitive field, so the result is never null.
	 */
	public Boolean getShortList() {
		return shortList;
	}

	public void setShortList(boolean shortList) {
		this.shortList = shortList;
	}

}
