/*
 * Holds one interview question as a mutable bean. Its values sit in boxed fields, and the setters,
 * which take primitives, let a caller change the vote count, the vote flag and the other fields on
 * this object after it is filled.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import java.util.List;

/**
 * One interview question of a company (element of InterviewDTO.interviews).
 */
public class Interview {

	/**
	 * Numeric and flag fields are boxed, so a field that is never set stays null; reading it
	 * through its getter into an int or boolean then throws NullPointerException.
	 */
	private Integer questionId;
	private String question;
	private Integer answersNo;
	private String interviewUrl;
	private String postTime;
	private String postedBy;
	private Integer upVoteCount;
	private Integer viewCount;
	private Boolean isUpVoted;
	private String role;
	private List<String> skills;

	public Integer getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public Integer getAnswersNo() {
		return answersNo;
	}

	public void setAnswersNo(int answersNo) {
		this.answersNo = answersNo;
	}

	public String getInterviewUrl() {
		return interviewUrl;
	}

	public void setInterviewUrl(String interviewUrl) {
		this.interviewUrl = interviewUrl;
	}

	public String getPostTime() {
		return postTime;
	}

	public void setPostTime(String postTime) {
		this.postTime = postTime;
	}

	public String getPostedBy() {
		return postedBy;
	}

	public void setPostedBy(String postedBy) {
		this.postedBy = postedBy;
	}

	public Integer getUpVoteCount() {
		return upVoteCount;
	}

	public void setUpVoteCount(int upVoteCount) {
		this.upVoteCount = upVoteCount;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public Boolean getIsUpVoted() {
		return isUpVoted;
	}

	/**
	 * Changes only this object and sends nothing; a vote shown locally needs both this setter and
	 * setUpVoteCount.
	 */
	public void setIsUpVoted(boolean isUpVoted) {
		this.isUpVoted = isUpVoted;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setSkills(List<String> skills) {
		this.skills = skills;
	}

}
