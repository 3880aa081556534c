package com.cytavia.model;

/**
 * The "basicInfo" object of the login, basic-info and profile responses (parsed by Gson, so the
 * field names are the JSON keys).
 */
public class UserProfileStatus extends BaseDTO {

	private String title;
	private String netStatus;
	private boolean isFakeEmail;
	private String emailVerified;
	private String mobileVerified;
	private String profileUrl;
	private String hibernateStatus;

	public String getTitle() {
		return title;
	}

	public String getNetStatus() {
		return netStatus;
	}

	public boolean isFakeEmail() {
		return isFakeEmail;
	}

	public String getEmailVerified() {
		return emailVerified;
	}

	public String getMobileVerified() {
		return mobileVerified;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public String getHibernateStatus() {
		return hibernateStatus;
	}

}
