/*
 * Carries the values returned from a login: names, the active resume id and title, a token,
 * first-login and validity markers, profile status, network status and an error flag with message.
 * The class holds values only, and the error flag and message are independent fields, so setting
 * one does not set the other.
 */
package com.cytavia.model;

public class LoginDTO extends BaseDTO {
	private String activeResumeId;
	/**
	 * isFirstLogin and validUser are Strings, not booleans, so their accepted values depend on the
	 * code that fills them.
	 */
	private String isFirstLogin;
	private String validUser;
	private String token;
	private String firstName;
	private String lastName;
	private String agent;
	private String resumetitle;
	private String netStatus;
	private String funcationalareaid;
	/**
	 * Starts as an empty string rather than null, so reading it before any set gives a non-null
	 * value.
	 */
	private String remaingFieldsForStep1User = "";
	private String errorMsg;
	public boolean isError() {
		return isError;
	}

	public void setIsError(boolean isError) {
		this.isError = isError;
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public String getErrorMsg() {
		return errorMsg;
	}
	/**
	 * It is declared after its accessors, which has no effect in Java; the primitive is false
	 * until setIsError(true) is called.
	 */
	private boolean isError;
	public String getRemaingFieldsForStep1User() {
		return remaingFieldsForStep1User;
	}

	public void setRemaingFieldsForStep1User(String remaingFieldsForStep1User) {
		this.remaingFieldsForStep1User = remaingFieldsForStep1User;
	}
	public String getFuncationalareaid() {
		return funcationalareaid;
	}

	public void setFuncationalareaid(String funcationalareaid) {
		this.funcationalareaid = funcationalareaid;
	}
	
	public String getNetStatus() {
		return netStatus;
	}

	public void setNetStatus(String netStatus) {
		this.netStatus = netStatus;
	}
	/**
	 * The setter stores the given UserProfileStatus reference and the getter returns it, so
	 * changes made through one holder's reference are seen by every other holder.
	 */
	public UserProfileStatus getmUserProfileData() {
		return mUserProfileData;
	}

	public void setmUserProfileData(UserProfileStatus mUserProfileData) {
		this.mUserProfileData = mUserProfileData;
	}
	private UserProfileStatus mUserProfileData;
	
	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}
	private boolean itUser;
	/**
	 * Starts false like itUser; setFakeEmail is its only writer.
	 */
	private boolean isFakeEmail;
	
	public boolean isFakeEmail() {
		return isFakeEmail;
	}

	public void setFakeEmail(boolean isFakeEmail) {
		this.isFakeEmail = isFakeEmail;
	}

	public String getResumetitle() {
		return resumetitle;
	}

	public void setResumetitle(String resumetitle) {
		this.resumetitle = resumetitle;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getActiveResumeId() {
		return activeResumeId;
	}

	public void setActiveResumeId(String activeResumeId) {
		this.activeResumeId = activeResumeId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIsFirstLogin() {
		return isFirstLogin;
	}

	public void setIsFirstLogin(String isFirstLogin) {
		this.isFirstLogin = isFirstLogin;
	}

	public String getValidUser() {
		return validUser;
	}

	public void setValidUser(String validUser) {
		this.validUser = validUser;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public boolean isItUser() {
		return itUser;
	}

	public void setItUser(boolean itUser) {
		this.itUser = itUser;
	}
	
}
