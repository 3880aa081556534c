/*
 * Holds the fields of one interview post as strings, plus two Object-typed fields (skills and
 * interviewquestions) and a Boolean mailsend. It also overrides BaseDTO's status and message
 * accessors so those two values live in fields of this class. Every accessor stores or returns the
 * reference unchanged, with no validation or conversion, and all fields start null.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;

/**
 * Java serialization of an instance succeeds only if whatever objects are stored in skills and
 * interviewquestions are themselves serializable, since their declared type is Object.
 */
public class PostInterviewDTO extends BaseDTO implements Serializable {
	private String reviewurl;       

	/**
	 * Typed as Object, so any value can be stored and callers must cast on reading; nothing here
	 * constrains its shape.
	 */
	private Object skills;

	private String locationid;       

	private String cardno;

	private String companyreviewurl;        

	private String interviewurl;        

	private String companyname;

	private String interviewpostid;

	private String companyid;

	private String role;

	private String loginid;

	/**
	 * Typed as Object like skills, so the content is unchecked and must be cast by the reader.
	 */
	private Object interviewquestions;

	private String locationname;       

	private String status;

	private String companyurl;
	
	private String message;
	
	/**
	 * Boxed Boolean, so an unset value reads as null rather than false.
	 */
	private Boolean mailsend;

	public void setLocationname(String locationname){
		this.locationname = locationname;
	}
	public String getLocationname(){
		return locationname;
	}

	public void setCompanyname(String companyname){
		this.companyname = companyname;
	}
	public String getCompanyname(){
		return companyname;
	}

	public void setLoginid(String loginid){
		this.loginid = loginid;
	}
	public String getLoginid(){
		return loginid;
	}

	public void setInterviewquestions(Object interviewquestions){
		this.interviewquestions = interviewquestions;
	}
	public Object getInterviewquestions(){
		return interviewquestions;
	}

	/**
	 * Overrides BaseDTO's setter and writes only this class's status field, without calling the
	 * superclass version.
	 */
	@Override
	public void setStatus(String status){
		this.status = status;
	}
	@Override
	public String getStatus(){
		return status;
	}

	public void setLocationid(String locationid){
		this.locationid = locationid;
	}
	public String getLocationid(){
		return locationid;
	}

	public void setRole(String role){
		this.role = role;
	}
	public String getRole(){
		return role;
	}

	public void setReviewurl(String reviewurl){
		this.reviewurl = reviewurl;
	}
	public String getReviewurl(){
		return reviewurl;
	}

	public void setCompanyid(String companyid){
		this.companyid = companyid;
	}
	public String getCompanyid(){
		return companyid;
	}

	public void setCompanyurl(String companyurl){
		this.companyurl = companyurl;
	}
	public String getCompanyurl(){
		return companyurl;
	}

	public void setInterviewpostid(String interviewpostid){
		this.interviewpostid = interviewpostid;
	}
	public String getInterviewpostid(){
		return interviewpostid;
	}

	public void setSkills(Object skills){
		this.skills = skills;
	}
	public Object getSkills(){
		return skills;
	}

	public void setInterviewurl(String interviewurl){
		this.interviewurl = interviewurl;
	}
	public String getInterviewurl(){
		return interviewurl;
	}

	public void setCompanyreviewurl(String companyreviewurl){
		this.companyreviewurl = companyreviewurl;
	}
	public String getCompanyreviewurl(){
		return companyreviewurl;
	}

	public void setCardno(String cardno){
		this.cardno = cardno;
	}
	public String getCardno(){
		return cardno;
	}
	/**
	 * @param message the message to set
	 */
	@Override
	public void setMessage(String message) {
		// Stored in this class's own message field and not passed to the superclass setter,
		// matching how status is handled.
		this.message = message;
	}
	/**
	 * @return the message
	 */
	@Override
	public String getMessage() {
		return message;
	}
	/**
	 * @param mailsend the mailsend to set
	 */
	public void setMailsend(Boolean mailsend) {
		this.mailsend = mailsend;
	}
	/**
	 * @return the mailsend
	 */
	public Boolean getMailsend() {
		return mailsend;
	}
}
