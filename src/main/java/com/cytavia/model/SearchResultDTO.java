/*
 * Carries one search-result job as mostly string fields, filled one key at a time through the
 * setters, plus two boolean marks kept on the same object. The accessors store and return values
 * unchanged, so postdate, salary and experience remain text. Several fields (companyLogo,
 * detailURL, metaDescription, salary) have setters but no getters, so they are stored and never
 * read back through this class.
 */
package com.cytavia.model;

/**
 * One job of a search result (an element of SearchResultListDTO; HttpHandler copies the keys of each
 * "resultData" entry). isApplied and isShortlisted are the app's own marks.
 */
public class SearchResultDTO {

	/**
	 * Boxed Integer with an int setter: it is null until setAdId runs, and unboxing getAdId()
	 * before then throws a NullPointerException.
	 */
	private Integer adId;
	private String title;
	private String companyName;
	private String companyLogo;
	private String detailURL;
	private String experience;
	private String jobFunction;
	private String industryValue;
	private String roleMapId;
	private String jobLocation;
	private String metaDescription;
	private String salary;
	private String skills;
	private String postdate;
	/**
	 * extJobApplyUrl is a string; nothing here checks that it is a URL or non-empty.
	 */
	private String extJobApplyUrl;
	/**
	 * Primitive boolean, so it reads false if the setter is never called.
	 */
	private boolean companyInterventionApplicable;
	/**
	 * remoteJob is a string rather than a boolean, so callers compare its text.
	 */
	private String remoteJob;
	/**
	 * Both marks start false on each new instance and change only through setIsApplied and
	 * setIsShortlisted; they exist only on this object, so a freshly built result does not carry
	 * them.
	 */
	private boolean isApplied;
	private boolean isShortlisted;

	public Integer getAdId() {
		return adId;
	}

	public void setAdId(int adId) {
		this.adId = adId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public void setDetailURL(String detailURL) {
		this.detailURL = detailURL;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getJobFunction() {
		return jobFunction;
	}

	public void setJobFunction(String jobFunction) {
		this.jobFunction = jobFunction;
	}

	public String getIndustryValue() {
		return industryValue;
	}

	public void setIndustryValue(String industryValue) {
		this.industryValue = industryValue;
	}

	public String getRoleMapId() {
		return roleMapId;
	}

	public void setRoleMapId(String roleMapId) {
		this.roleMapId = roleMapId;
	}

	public String getJobLocation() {
		return jobLocation;
	}

	public void setJobLocation(String jobLocation) {
		this.jobLocation = jobLocation;
	}

	public void setMetaDescription(String metaDescription) {
		this.metaDescription = metaDescription;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSkills() {
		return skills;
	}

	public void setSkills(String skills) {
		this.skills = skills;
	}

	public String getPostdate() {
		return postdate;
	}

	public void setPostdate(String postdate) {
		this.postdate = postdate;
	}

	public String getExtJobApplyUrl() {
		return extJobApplyUrl;
	}

	public void setExtJobApplyUrl(String extJobApplyUrl) {
		this.extJobApplyUrl = extJobApplyUrl;
	}

	public boolean isCompanyInterventionApplicable() {
		return companyInterventionApplicable;
	}

	public void setCompanyInterventionApplicable(boolean companyInterventionApplicable) {
		this.companyInterventionApplicable = companyInterventionApplicable;
	}

	public String getRemoteJob() {
		return remoteJob;
	}

	public void setRemoteJob(String remoteJob) {
		this.remoteJob = remoteJob;
	}

	public boolean isApplied() {
		return isApplied;
	}

	public void setIsApplied(boolean isApplied) {
		this.isApplied = isApplied;
	}

	public boolean isShortlisted() {
		return isShortlisted;
	}

	public void setIsShortlisted(boolean isShortlisted) {
		this.isShortlisted = isShortlisted;
	}

}
