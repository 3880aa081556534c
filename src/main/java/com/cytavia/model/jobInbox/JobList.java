/*
 * Holds one job entry as Gson reads it from JSON. Every field has @Expose and an @SerializedName
 * key equal to its own name, so each one is filled whether or not Gson is set to skip unexposed
 * fields. The class has no logic beyond one getter and one setter per field, and it implements
 * Serializable so entries can also pass through Java object streams. Text, links, ids, salaries
 * and the post date stay strings as received. Flags and the result count are boxed, so any key
 * missing from the JSON leaves its field null.
 */
package com.cytavia.model.jobInbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson sets these private fields by reflection without calling the setters, so code added to a
 * setter does not run during parsing.
 */
public class JobList implements Serializable {

	@SerializedName("addId")
	@Expose
	private String addId;
	@SerializedName("title")
	@Expose
	private String title;
	@SerializedName("hfCompany")
	@Expose
	private String hfCompany;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("location")
	@Expose
	private String location;
	@SerializedName("experience")
	@Expose
	private String experience;
	@SerializedName("keySkill")
	@Expose
	private String keySkill;
	@SerializedName("link")
	@Expose
	private String link;
	@SerializedName("bc")
	@Expose
	private String bc;
	@SerializedName("dwrEnclink")
	@Expose
	private String dwrEnclink;
	@SerializedName("locationCurrentMas")
	@Expose
	private String locationCurrentMas;
	@SerializedName("funcAreaSpec")
	@Expose
	private String funcAreaSpec;
	@SerializedName("loginId")
	@Expose
	private String loginId;
	@SerializedName("companyEnclink")
	@Expose
	private String companyEnclink;
	@SerializedName("sendJoblink")
	@Expose
	private String sendJoblink;
	/**
	 * Kept as the raw string and never parsed here, so callers must handle whatever date format
	 * arrives, and null.
	 */
	@SerializedName("jobPostDate")
	@Expose
	private String jobPostDate;
	@SerializedName("applyURL")
	@Expose
	private String applyURL;
	@SerializedName("industryValue")
	@Expose
	private String industryValue;
	/**
	 * A String, unlike the Boolean fields. If the JSON sends a boolean here, Gson stores the text
	 * "true" or "false", so compare it as a string.
	 */
	@SerializedName("walkinJobs")
	@Expose
	private String walkinJobs;
	/**
	 * Salary bounds are strings, read together with salaryFormat. Comparing or ranging over them
	 * needs parsing first, with care for null or non-numeric text.
	 */
	@SerializedName("minSalary")
	@Expose
	private String minSalary;
	@SerializedName("maxSalary")
	@Expose
	private String maxSalary;
	@SerializedName("seoUrl")
	@Expose
	private String seoUrl;
	@SerializedName("salaryFormat")
	@Expose
	private String salaryFormat;
	@SerializedName("companyName")
	@Expose
	private String companyName;
	/**
	 * Boxed Boolean: an absent key leaves null, and unboxing it, as in if
	 * (job.getCandidateJobPost()), throws NullPointerException. Boolean.TRUE.equals(...) treats
	 * null as false.
	 */
	@SerializedName("candidateJobPost")
	@Expose
	private Boolean candidateJobPost;

	/**
	 * Stored on each entry rather than on a list. It is null when the JSON omits it, so unbox to
	 * int only after a null check.
	 */
	@SerializedName("resultCount")
	@Expose
	private Integer resultCount;
	@SerializedName("trendingJobs")
	@Expose
	private Boolean trendingJobs;
	@SerializedName("newlyPosted")
	@Expose
	private Boolean newlyPosted;
	@SerializedName("externalJobs")
	@Expose
	private Boolean externalJobs;
	@SerializedName("clippedAdid")
	@Expose
	private Boolean clippedAdid;
	@SerializedName("viewedJobs")
	@Expose
	private Boolean viewedJobs;

	@SerializedName("companyLogo")
	@Expose
	private String companyLogo;
	@SerializedName("similarJobLink")
	@Expose
	private String similarJobLink;
	/**
	 * The annotation order differs from the other fields but has no effect. The JSON key keeps the
	 * is prefix, and Gson matches it exactly.
	 */
	@Expose
	@SerializedName("isClosingToday")
	private Boolean isClosingToday;
	@SerializedName("isBestTimeToApply")
	@Expose
	private Boolean isBestTimeToApply;
	@Expose
	@SerializedName("roleMapId")
	private String roleMapId;
	@SerializedName("jobFunction")
	@Expose
	private String jobFunction;


	public String getHfCompany() {
		return hfCompany;
	}

	public void setHfCompany(String hfCompany) {
		this.hfCompany = hfCompany;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	/**
	 * No equals or hashCode is defined, so two entries with the same addId stay distinct objects
	 * in sets and maps.
	 */
	public String getAddId() {
		return addId;
	}

	public void setAddId(String addId) {
		this.addId = addId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getExperience() {
		return experience;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public String getKeySkill() {
		return keySkill;
	}

	public void setKeySkill(String keySkill) {
		this.keySkill = keySkill;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public String getDwrEnclink() {
		return dwrEnclink;
	}

	public void setDwrEnclink(String dwrEnclink) {
		this.dwrEnclink = dwrEnclink;
	}

	public String getLocationCurrentMas() {
		return locationCurrentMas;
	}

	public void setLocationCurrentMas(String locationCurrentMas) {
		this.locationCurrentMas = locationCurrentMas;
	}

	public String getFuncAreaSpec() {
		return funcAreaSpec;
	}

	public void setFuncAreaSpec(String funcAreaSpec) {
		this.funcAreaSpec = funcAreaSpec;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getCompanyEnclink() {
		return companyEnclink;
	}

	public void setCompanyEnclink(String companyEnclink) {
		this.companyEnclink = companyEnclink;
	}

	public String getSendJoblink() {
		return sendJoblink;
	}

	public void setSendJoblink(String sendJoblink) {
		this.sendJoblink = sendJoblink;
	}

	public String getJobPostDate() {
		return jobPostDate;
	}

	public void setJobPostDate(String jobPostDate) {
		this.jobPostDate = jobPostDate;
	}

	public String getApplyURL() {
		return applyURL;
	}

	public void setApplyURL(String applyURL) {
		this.applyURL = applyURL;
	}

	public String getSalaryFormat() {
		return salaryFormat;
	}

	public void setSalaryFormat(String salaryFormat) {
		this.salaryFormat = salaryFormat;
	}

	public String getIndustryValue() {
		return industryValue;
	}

	public void setIndustryValue(String industryValue) {
		this.industryValue = industryValue;
	}

	public String getWalkinJobs() {
		return walkinJobs;
	}

	public void setWalkinJobs(String walkinJobs) {
		this.walkinJobs = walkinJobs;
	}

	/**
	 * Getters return the stored reference unchanged, so a boxed flag like this may be null.
	 */
	public Boolean getCandidateJobPost() {
		return candidateJobPost;
	}

	public void setCandidateJobPost(Boolean candidateJobPost) {
		this.candidateJobPost = candidateJobPost;
	}

	public String getMinSalary() {
		return minSalary;
	}

	public void setMinSalary(String minSalary) {
		this.minSalary = minSalary;
	}

	public String getMaxSalary() {
		return maxSalary;
	}

	public void setMaxSalary(String maxSalary) {
		this.maxSalary = maxSalary;
	}

	public String getSeoUrl() {
		return seoUrl;
	}

	public void setSeoUrl(String seoUrl) {
		this.seoUrl = seoUrl;
	}

	public Integer getResultCount() {
		return resultCount;
	}

	public void setResultCount(Integer resultCount) {
		this.resultCount = resultCount;
	}

	public Boolean getTrendingJobs() {
		return trendingJobs;
	}

	public void setTrendingJobs(Boolean trendingJobs) {
		this.trendingJobs = trendingJobs;
	}

	public Boolean getNewlyPosted() {
		return newlyPosted;
	}

	public void setNewlyPosted(Boolean newlyPosted) {
		this.newlyPosted = newlyPosted;
	}

	public Boolean getExternalJobs() {
		return externalJobs;
	}

	public void setExternalJobs(Boolean externalJobs) {
		this.externalJobs = externalJobs;
	}

	public Boolean getClippedAdid() {
		return clippedAdid;
	}

	public void setClippedAdid(Boolean clippedAdid) {
		this.clippedAdid = clippedAdid;
	}

	public Boolean getViewedJobs() {
		return viewedJobs;
	}

	public void setViewedJobs(Boolean viewedJobs) {
		this.viewedJobs = viewedJobs;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public String getSimilarJobLink() {
		return similarJobLink;
	}

	public void setSimilarJobLink(String similarJobLink) {
		this.similarJobLink = similarJobLink;
	}

	/**
	 * Gson ignores accessor names, so this getIs naming does not affect JSON. Bean-based tools
	 * will see the property as isClosingToday.
	 */
	public Boolean getIsClosingToday() {
		return isClosingToday;
	}

	public void setIsClosingToday(Boolean isClosingToday) {
		this.isClosingToday = isClosingToday;
	}

	public Boolean getIsBestTimeToApply() {
		return isBestTimeToApply;
	}

	public void setIsBestTimeToApply(Boolean isBestTimeToApply) {
		this.isBestTimeToApply = isBestTimeToApply;
	}

	public String getRoleMapId() {
		return roleMapId;
	}

	public void setRoleMapId(String roleMapId) {
		this.roleMapId = roleMapId;
	}

	public String getJobFunction() {
		return jobFunction;
	}

	public void setJobFunction(String jobFunction) {
		this.jobFunction = jobFunction;
	}
}
