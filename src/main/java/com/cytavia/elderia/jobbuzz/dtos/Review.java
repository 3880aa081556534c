/*
 * Holds one company review. Most fields are text with getters only, while the vote count and vote
 * flag have setters, so a caller can change them on this object.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * One review of a company (element of ReviewDTO.reviews); types as in ReviewDetailsDTO.
 */
public class Review {

	private String reviewId;
	private String reviewHeading;
	private String employerType;
	private String postTime;
	private String postedBy;
	/**
	 * Starts empty, so getRatings returns an empty list rather than null when no ratings are
	 * filled in.
	 */
	private List<Rating> ratings = new ArrayList<Rating>();
	private String recommendMsg;
	private String reviewUrl;
	/**
	 * Kept as text, so any change goes through setUpVoteCount as a string; to add one vote, a
	 * caller must parse "7", add one and pass "8".
	 */
	private String upVoteCount;
	private String viewCount;
	private Boolean isUpVoted;

	public String getReviewId() {
		return reviewId;
	}

	public String getReviewHeading() {
		return reviewHeading;
	}

	public String getEmployerType() {
		return employerType;
	}

	public String getPostTime() {
		return postTime;
	}

	public String getPostedBy() {
		return postedBy;
	}

	public List<Rating> getRatings() {
		return ratings;
	}

	public String getRecommendMsg() {
		return recommendMsg;
	}

	public String getReviewUrl() {
		return reviewUrl;
	}

	public String getUpVoteCount() {
		return upVoteCount;
	}

	public void setUpVoteCount(String upVoteCount) {
		this.upVoteCount = upVoteCount;
	}

	public String getViewCount() {
		return viewCount;
	}

	public Boolean getIsUpVoted() {
		return isUpVoted;
	}

	public void setIsUpVoted(boolean isUpVoted) {
		this.isUpVoted = isUpVoted;
	}

}
