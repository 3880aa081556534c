package com.cytavia.model;

import java.io.Serializable;

/**
 * Serializable entry describing one review, extending BaseDTO and collected in
 * JbReviewCompanyDTO's list. It holds creation and display date strings, review id, title and
 * link, company name, id and link, a user level and a followed flag. Every accessor reads or
 * writes its field directly, with no validation or conversion.
 */
public class Cr extends BaseDTO implements Serializable{

	/**
	 * creationDate and date are both unparsed strings; nothing here derives one from the other or
	 * checks their format.
	 */
	private String creationDate;
	private String date;
	/**
	 * reviewId is a String while companyId is an Integer, so comparing ids needs the matching
	 * type.
	 */
	private String reviewId;
	private String reviewTitle;
	private String reviewLink;
	private String companyName;
	/**
	 * Boxed Integer that is null until set; unboxing a null value into an int throws
	 * NullPointerException.
	 */
	private Integer companyId;
	private String companyLink;
	private String userLevel;
	/**
	 * Boxed Boolean that is null until set, so a condition such as if (getIsFollowed()) throws
	 * NullPointerException on an unset entry.
	 */
	private Boolean isFollowed;

	public String getReviewId() {
		return reviewId;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCompanyLink() {
		return companyLink;
	}

	public void setCompanyLink(String companyLink) {
		this.companyLink = companyLink;
	}

	public String getReviewLink() {
		return reviewLink;
	}

	public void setReviewLink(String reviewLink) {
		this.reviewLink = reviewLink;
	}

	public String getReviewTitle() {
		return reviewTitle;
	}

	public void setReviewTitle(String reviewTitle) {
		this.reviewTitle = reviewTitle;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(String userLevel) {
		this.userLevel = userLevel;
	}

	public Boolean getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(Boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

}
