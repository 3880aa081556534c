/*
 * Holds the full profile of one company: rating and count summaries, links, follow and temporary
 * flags, and company facts such as industry and headquarters as free text. It also holds a
 * competitor list and a list of review sections. The two list fields start as empty ArrayLists, so
 * their getters return an empty list rather than null until a setter replaces them; every other
 * field starts null. Getters return the stored objects themselves, so a caller editing a returned
 * list or nested object changes this instance.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CompanyInfoDTO extends BaseDTO implements Serializable {


	private IndividualRatings individualRatings;
	private Counts counts;
	private String companyLogoUrl;
	private String companyName;
	private String jobUrl;
	private String interviewUrl;
	/**
	 * These Boolean wrappers have three states: true, false, and null when never set. Unboxing
	 * null into a boolean throws NullPointerException, so check for null before using one in a
	 * condition.
	 */
	private Boolean followingCompany;
	/**
	 * The element type is Object, so anything can be added, and readers must check the runtime
	 * type before casting.
	 */
	private List<Object> reviewQuestionAnswesSection = new ArrayList<Object>();
	private String companyUrl;
	private String companyReviewUrl;
	private Boolean temporaryCompany;

	/**
	 * The founded, turnover and employees values are text, so a value like "5000+" is stored as
	 * given and never compared numerically here.
	 */
	private String industry;
	private String founded;
	private String founders;
	private String turnover;
	private String headquarters;
	private String employees;
	private String companyWebSite;

	private String backgroundImage;
	/**
	 * Starts as an empty list. setCompetitor can replace it with null, after which getCompetitor
	 * returns null.
	 */
	private List<String> competitor = new ArrayList<String>();
	/**
	 * This id is an Integer here, while CardComapnyListDTO and AddAReviewDTO hold the company id
	 * as a String.
	 */
	private Integer companyId;

	public Boolean getTemporaryCompany() {
		return temporaryCompany;
	}

	public void setTemporaryCompany(Boolean temporaryCompany) {
		this.temporaryCompany = temporaryCompany;
	}

	public String getCompanyUrl() {
		return companyUrl;
	}

	public void setCompanyUrl(String companyUrl) {
		this.companyUrl = companyUrl;
	}

	public String getCompanyReviewUrl() {
		return companyReviewUrl;
	}

	public void setCompanyReviewUrl(String companyReviewUrl) {
		this.companyReviewUrl = companyReviewUrl;
	}

	public IndividualRatings getIndividualRatings() {
		return individualRatings;
	}

	public void setIndividualRatings(IndividualRatings individualRatings) {
		this.individualRatings = individualRatings;
	}

	public Counts getCounts() {
		return counts;
	}

	public void setCounts(Counts counts) {
		this.counts = counts;
	}

	public String getCompanyLogoUrl() {
		return companyLogoUrl;
	}

	public void setCompanyLogoUrl(String companyLogoUrl) {
		this.companyLogoUrl = companyLogoUrl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getJobUrl() {
		return jobUrl;
	}

	public void setJobUrl(String jobUrl) {
		this.jobUrl = jobUrl;
	}

	public String getInterviewUrl() {
		return interviewUrl;
	}

	public void setInterviewUrl(String interviewUrl) {
		this.interviewUrl = interviewUrl;
	}

	public Boolean getFollowingCompany() {
		return followingCompany;
	}

	public void setFollowingCompany(Boolean followingCompany) {
		this.followingCompany = followingCompany;
	}

	public List<Object> getReviewQuestionAnswesSection() {
		return reviewQuestionAnswesSection;
	}

	/**
	 * Stores the caller's list reference without copying, so later changes the caller makes to
	 * that list are visible here.
	 */
	public void setReviewQuestionAnswesSection(List<Object> reviewQuestionAnswesSection) {
		this.reviewQuestionAnswesSection = reviewQuestionAnswesSection;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getFounded() {
		return founded;
	}

	public void setFounded(String founded) {
		this.founded = founded;
	}

	public String getFounders() {
		return founders;
	}

	public void setFounders(String founders) {
		this.founders = founders;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getHeadquarters() {
		return headquarters;
	}

	public void setHeadquarters(String headquarters) {
		this.headquarters = headquarters;
	}

	public String getEmployees() {
		return employees;
	}

	public void setEmployees(String employees) {
		this.employees = employees;
	}

	public List<String> getCompetitor() {
		return competitor;
	}

	public void setCompetitor(List<String> competitor) {
		this.competitor = competitor;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getCompanyWebSite() {
		return companyWebSite;
	}

	public void setCompanyWebSite(String companyWebSite) {
		this.companyWebSite = companyWebSite;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}
}
