package com.cytavia.model;

import java.io.Serializable;

/**
 * Serializable entry for one interview question, extending BaseDTO and collected by
 * JBInterviewQuestionDTO. It holds question text, position, roles and skills strings, company
 * name, id and link, an interview link and id, creation and display dates, and a followed flag.
 * Accessors read and write fields directly with no checks, and unset fields are null.
 */
public class Iq extends BaseDTO implements Serializable{

	/**
	 * iqId and interviewId are separate boxed Integers; either can be null, and unboxing a null
	 * one into an int throws NullPointerException.
	 */
	private Integer iqId;
	/**
	 * creationDate and date are stored as given; nothing relates them or checks their format.
	 */
	private String creationDate;
	private String companyName;
	/**
	 * companyId is an Integer here, as in Cr, whereas Cr keeps its review id as a String.
	 */
	private Integer companyId;
	private String questionText;
	private String interviewPosition;
	private String date;
	/**
	 * interviewRoles and interviewSkills each hold one string; nothing here splits it into
	 * separate roles or skills.
	 */
	private String interviewRoles;
	private String interviewSkills;
	private String companyLink;
	private String interviewLink;
	private Integer interviewId;
	/**
	 * Boxed Boolean, null until set; testing it directly in a condition throws
	 * NullPointerException when unset.
	 */
	private Boolean isFollowed;

	public Integer getInterviewId() {
		return interviewId;
	}

	public void setInterviewId(Integer interviewId) {
		this.interviewId = interviewId;
	}

	public Integer getIqId() {
		return iqId;
	}

	public void setIqId(Integer iqId) {
		this.iqId = iqId;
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

	public String getQuestionText() {
		return questionText;
	}

	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}

	public String getInterviewPosition() {
		return interviewPosition;
	}

	public void setInterviewPosition(String interviewPosition) {
		this.interviewPosition = interviewPosition;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInterviewRoles() {
		return interviewRoles;
	}

	public void setInterviewRoles(String interviewRoles) {
		this.interviewRoles = interviewRoles;
	}

	public String getInterviewSkills() {
		return interviewSkills;
	}

	public void setInterviewSkills(String interviewSkills) {
		this.interviewSkills = interviewSkills;
	}

	public String getCompanyLink() {
		return companyLink;
	}

	public void setCompanyLink(String companyLink) {
		this.companyLink = companyLink;
	}

	public String getInterviewLink() {
		return interviewLink;
	}

	public void setInterviewLink(String interviewLink) {
		this.interviewLink = interviewLink;
	}

	public Boolean getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(Boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

}
