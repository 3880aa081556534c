package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a single review: company fields, the ratings list, pros and cons, suggestions, and
 * vote and follow state.
 */
public class ReviewDetailsDTO extends BaseDTO {
	private String reviewURL;
	private String companyURL;
	/**
	 * companyReviewURL, interviewURL and loginId are typed Object, unlike the other URL and id
	 * fields. Any value can be stored, so callers must check the runtime type before treating one
	 * as a string.
	 */
	private Object companyReviewURL;
	private Object interviewURL;
	private String reviewId;
	private String reviewTitle;
	/**
	 * noOfViews, overAllRating, totalNoOfReview, upVoteCount and reviewOverAllRating are strings
	 * held exactly as set. Parse them before comparing or summing; as text, "10" sorts before "9".
	 */
	private String noOfViews;
	private String typeOfEmployee;
	private String employeeDesignation;
	/**
	 * recoomendToJoin and isUpVoted are Boolean wrappers and are null until set. Using one
	 * directly in an if statement unboxes it and throws NullPointerException.
	 */
	private Boolean recoomendToJoin;
	private String companyName;
	private String companyLogo;
	private String companyId;
	private String overAllRating;
	private String totalNoOfReview;
	private String location;
	/**
	 * ratings, pros and cons start as empty lists, so they can be iterated or appended to without
	 * a null check unless a setter later replaces them with null.
	 */
	private List<Rating> ratings=new ArrayList<Rating>();
	private Object loginId;
	private String followStatus;
	private String upVoteCount;
	/**
	 * The accessors are getIsUpVoted and setIsUpVoted, so bean tools that derive names from them
	 * see the property as isUpVoted.
	 */
	private Boolean isUpVoted;
	private String reviewOverAllRating;
	private List<String> pros =new ArrayList<String>();
	private List<String> cons =new ArrayList<String>();
	private String suggestionToEmployeer;
	private String suggestionToEmployee;
	private String recommendMsg;
	private String postedAgo;
	/**
	 * @return the interviewURL
	 */
	public Object getInterviewURL() {
		return interviewURL;
	}
	/**
	 * @param interviewURL the interviewURL to set
	 */
	public void setInterviewURL(Object interviewURL) {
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
	public Object getCompanyReviewURL() {
		return companyReviewURL;
	}
	/**
	 * @param companyReviewURL the companyReviewURL to set
	 */
	public void setCompanyReviewURL(Object companyReviewURL) {
		this.companyReviewURL = companyReviewURL;
	}
	/**
	 * @return the reviewId
	 */
	public String getReviewId() {
		return reviewId;
	}
	/**
	 * @param reviewId the reviewId to set
	 */
	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}
	/**
	 * @return the reviewTitle
	 */
	public String getReviewTitle() {
		return reviewTitle;
	}
	/**
	 * @param reviewTitle the reviewTitle to set
	 */
	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}
	/**
	 * @return the noOfViews
	 */
	public String getNoOfViews() {
		return noOfViews;
	}
	/**
	 * @param noOfViews the noOfViews to set
	 */
	public void setNoOfViews(String noOfViews) {
		this.noOfViews = noOfViews;
	}
	/**
	 * @return the typeOfEmployee
	 */
	public String getTypeOfEmployee() {
		return typeOfEmployee;
	}
	/**
	 * @param typeOfEmployee the typeOfEmployee to set
	 */
	public void setTypeOfEmployee(String typeOfEmployee) {
		this.typeOfEmployee = typeOfEmployee;
	}
	/**
	 * @return the employeeDesignation
	 */
	public String getEmployeeDesignation() {
		return employeeDesignation;
	}
	/**
	 * @param employeeDesignation the employeeDesignation to set
	 */
	public void setEmployeeDesignation(String employeeDesignation) {
		this.employeeDesignation = employeeDesignation;
	}
	/**
	 * @return the recoomendToJoin
	 */
	public Boolean getRecoomendToJoin() {
		return recoomendToJoin;
	}
	/**
	 * @param recoomendToJoin the recoomendToJoin to set
	 */
	public void setRecoomendToJoin(Boolean recoomendToJoin) {
		this.recoomendToJoin = recoomendToJoin;
	}
	/**
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}
	/**
	 * @param companyName the companyName to set
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * @return the companyLogo
	 */
	public String getCompanyLogo() {
		return companyLogo;
	}
	/**
	 * @param companyLogo the companyLogo to set
	 */
	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}
	/**
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}
	/**
	 * @param companyId the companyId to set
	 */
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	/**
	 * @return the overAllRating
	 */
	public String getOverAllRating() {
		return overAllRating;
	}
	/**
	 * @param overAllRating the overAllRating to set
	 */
	public void setOverAllRating(String overAllRating) {
		this.overAllRating = overAllRating;
	}
	/**
	 * @return the totalNoOfReview
	 */
	public String getTotalNoOfReview() {
		return totalNoOfReview;
	}
	/**
	 * @param totalNoOfReview the totalNoOfReview to set
	 */
	public void setTotalNoOfReview(String totalNoOfReview) {
		this.totalNoOfReview = totalNoOfReview;
	}
	/**
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}
	/**
	 * @param location the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}
	/**
	 * @return the ratings
	 */
	public List<Rating> getRatings() {
		// The stored list is returned directly, so changes made by the caller alter this review's
		// ratings.
		return ratings;
	}
	/**
	 * @param ratings the ratings to set
	 */
	public void setRatings(List<Rating> ratings) {
		// The reference is stored without copying. Later changes the caller makes to that list
		// appear here, and null replaces the empty default.
		this.ratings = ratings;
	}
	/**
	 * @return the loginId
	 */
	public Object getLoginId() {
		return loginId;
	}
	/**
	 * @param loginId the loginId to set
	 */
	public void setLoginId(Object loginId) {
		this.loginId = loginId;
	}
	/**
	 * @return the followStatus
	 */
	public String getFollowStatus() {
		return followStatus;
	}
	/**
	 * @param followStatus the followStatus to set
	 */
	public void setFollowStatus(String followStatus) {
		this.followStatus = followStatus;
	}
	/**
	 * @return the upVoteCount
	 */
	public String getUpVoteCount() {
		return upVoteCount;
	}
	/**
	 * @param upVoteCount the upVoteCount to set
	 */
	public void setUpVoteCount(String upVoteCount) {
		this.upVoteCount = upVoteCount;
	}
	/**
	 * @return the isUpVoted
	 */
	public Boolean getIsUpVoted() {
		return isUpVoted;
	}
	/**
	 * @param isUpVoted the isUpVoted to set
	 */
	public void setIsUpVoted(Boolean isUpVoted) {
		this.isUpVoted = isUpVoted;
	}
	/**
	 * @return the reviewOverAllRating
	 */
	public String getReviewOverAllRating() {
		return reviewOverAllRating;
	}
	/**
	 * @param reviewOverAllRating the reviewOverAllRating to set
	 */
	public void setReviewOverAllRating(String reviewOverAllRating) {
		this.reviewOverAllRating = reviewOverAllRating;
	}
	/**
	 * @return the pros
	 */
	public List<String> getPros() {
		// This returns the live pros list, not a copy.
		return pros;
	}
	/**
	 * @param pros the pros to set
	 */
	public void setPros(List<String> pros) {
		this.pros = pros;
	}
	/**
	 * @return the cons
	 */
	public List<String> getCons() {
		// This returns the live cons list, not a copy.
		return cons;
	}
	/**
	 * @param cons the cons to set
	 */
	public void setCons(List<String> cons) {
		this.cons = cons;
	}
	/**
	 * @return the suggestionToEmployeer
	 */
	public String getSuggestionToEmployeer() {
		return suggestionToEmployeer;
	}
	/**
	 * @param suggestionToEmployeer the suggestionToEmployeer to set
	 */
	public void setSuggestionToEmployeer(String suggestionToEmployeer) {
		this.suggestionToEmployeer = suggestionToEmployeer;
	}
	/**
	 * @return the suggestionToEmployee
	 */
	public String getSuggestionToEmployee() {
		return suggestionToEmployee;
	}
	/**
	 * @param suggestionToEmployee the suggestionToEmployee to set
	 */
	public void setSuggestionToEmployee(String suggestionToEmployee) {
		this.suggestionToEmployee = suggestionToEmployee;
	}
	/**
	 * @return the recommendMsg
	 */
	public String getRecommendMsg() {
		return recommendMsg;
	}
	/**
	 * @param recommendMsg the recommendMsg to set
	 */
	public void setRecommendMsg(String recommendMsg) {
		this.recommendMsg = recommendMsg;
	}
	/**
	 * @return the postedAgo
	 */
	public String getPostedAgo() {
		return postedAgo;
	}
	/**
	 * @param postedAgo the postedAgo to set
	 */
	public void setPostedAgo(String postedAgo) {
		this.postedAgo = postedAgo;
	}
}
