package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one page of interview search output: paging indexes, link fields, the page's results and
 * facet lists for company, skill and role.
 */
public class InterviewSearchDTO extends BaseDTO {
	private String reviewURL;
	private String companyURL;
	private String companyReviewURL;
	private String interviewTinyURL;
	private String reviewTinyURL;
	private String interviewURL;
	private String id;
	private String name;
	private String seoURL;
	/**
	 * The page indexes and totalResultsCount are strings kept exactly as set and null until set,
	 * so callers must parse them before doing arithmetic.
	 */
	private String nextPageIndex;
	private String previousPageIndex;
	private String currentPageIndex;
	private String interviewListURL;
	private String totalResultsCount;
	/**
	 * The result and facet lists start empty rather than null, so a new instance can be iterated
	 * or appended to at once.
	 */
	private List<Result> results= new ArrayList<Result>();

	private List<CompanyFacet> companyFacets= new ArrayList<CompanyFacet>();
	private List<SkillFacet> skillFacets= new ArrayList<SkillFacet>();
	private List<RoleFacet> roleFacets= new ArrayList<RoleFacet>();
	/**
	 * @return the interviewURL
	 */
	public String getInterviewURL() {
		return interviewURL;
	}
	/**
	 * @param interviewURL the interviewURL to set
	 */
	public void setInterviewURL(String interviewURL) {
		this.interviewURL = interviewURL;
	}
	
	/**
	 * @return the reviewURL
	 */
	public String getReviewURL() {
		return reviewURL;
	}
	/**
	 * @param reviewURL the reviewURL to set
	 */
	public void setReviewURL(String reviewURL) {
		this.reviewURL = reviewURL;
	}
	/**
	 * @return the companyURL
	 */
	public String getCompanyURL() {
		return companyURL;
	}
	/**
	 * @param companyURL the companyURL to set
	 */
	public void setCompanyURL(String companyURL) {
		this.companyURL = companyURL;
	}
	
	/**
	 * @return the companyReviewURL
	 */
	public String getCompanyReviewURL() {
		return companyReviewURL;
	}
	/**
	 * @param companyReviewURL the companyReviewURL to set
	 */
	public void setCompanyReviewURL(String companyReviewURL) {
		this.companyReviewURL = companyReviewURL;
	}
	
	/**
	 * @return the interviewTinyURL
	 */
	public String getInterviewTinyURL() {
		return interviewTinyURL;
	}
	/**
	 * @param interviewTinyURL the interviewTinyURL to set
	 */
	public void setInterviewTinyURL(String interviewTinyURL) {
		this.interviewTinyURL = interviewTinyURL;
	}
	/**
	 * @return the reviewTinyURL
	 */
	public String getReviewTinyURL() {
		return reviewTinyURL;
	}
	/**
	 * @param reviewTinyURL the reviewTinyURL to set
	 */
	public void setReviewTinyURL(String reviewTinyURL) {
		this.reviewTinyURL = reviewTinyURL;
	}
	/**
	 * @return the results
	 */
	public List<Result> getResults() {
		// The list itself is returned, not a copy, so adding to or clearing it changes this
		// object's results.
		return results;
	}
	/**
	 * @param results the results to set
	 */
	public void setResults(List<Result> results) {
		// The given reference is stored without copying; passing null replaces the empty default,
		// and getResults then returns null.
		this.results = results;
	}
	/**
	 * @return the totalResultsCount
	 */
	public String getTotalResultsCount() {
		return totalResultsCount;
	}
	/**
	 * @param totalResultsCount the totalResultsCount to set
	 */
	public void setTotalResultsCount(String totalResultsCount) {
		this.totalResultsCount = totalResultsCount;
	}
	
	
	
	/**
	 * @return the nextPageIndex
	 */
	public String getNextPageIndex() {
		return nextPageIndex;
	}
	/**
	 * @param nextPageIndex the nextPageIndex to set
	 */
	public void setNextPageIndex(String nextPageIndex) {
		this.nextPageIndex = nextPageIndex;
	}
	/**
	 * @return the previousPageIndex
	 */
	public String getPreviousPageIndex() {
		return previousPageIndex;
	}
	/**
	 * @param previousPageIndex the previousPageIndex to set
	 */
	public void setPreviousPageIndex(String previousPageIndex) {
		this.previousPageIndex = previousPageIndex;
	}
	/**
	 * @return the currentPageIndex
	 */
	public String getCurrentPageIndex() {
		return currentPageIndex;
	}
	/**
	 * @param currentPageIndex the currentPageIndex to set
	 */
	public void setCurrentPageIndex(String currentPageIndex) {
		this.currentPageIndex = currentPageIndex;
	}
	/**
	 * @return the interviewListURL
	 */
	public String getInterviewListURL() {
		return interviewListURL;
	}
	/**
	 * @param interviewListURL the interviewListURL to set
	 */
	public void setInterviewListURL(String interviewListURL) {
		this.interviewListURL = interviewListURL;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the seoURL
	 */
	public String getSeoURL() {
		return seoURL;
	}
	/**
	 * @param seoURL the seoURL to set
	 */
	public void setSeoURL(String seoURL) {
		this.seoURL = seoURL;
	}
	/**
	 * @return the companyFacets
	 */
	public List<CompanyFacet> getCompanyFacets() {
		// The facet getters return the stored lists directly, so changes made through them show up
		// here.
		return companyFacets;
	}
	/**
	 * @param companyFacets the companyFacets to set
	 */
	public void setCompanyFacets(List<CompanyFacet> companyFacets) {
		// The facet setters store the given reference as is; a null argument leaves the facet list
		// null for later readers.
		this.companyFacets = companyFacets;
	}
	/**
	 * @return the skillFacets
	 */
	public List<SkillFacet> getSkillFacets() {
		return skillFacets;
	}
	/**
	 * @param skillFacets the skillFacets to set
	 */
	public void setSkillFacets(List<SkillFacet> skillFacets) {
		this.skillFacets = skillFacets;
	}
	/**
	 * @return the roleFacets
	 */
	public List<RoleFacet> getRoleFacets() {
		return roleFacets;
	}
	/**
	 * @param roleFacets the roleFacets to set
	 */
	public void setRoleFacets(List<RoleFacet> roleFacets) {
		this.roleFacets = roleFacets;
	}
}
