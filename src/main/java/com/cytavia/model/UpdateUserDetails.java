/*
 * Holds three strings, a profile URL, a result and an invalid value, behind plain accessors, and
 * is marked Serializable.
 */
package com.cytavia.model;

import java.io.Serializable;

public class UpdateUserDetails extends BaseDTO implements Serializable {

	/**
	 * These fields are package-private, so code in the same package can read them without the
	 * getters.
	 */
	String profileUrl, result, invalid;

	public String getProfileUrl() {
		return profileUrl;
	}

	public void setProfileUrl(String profileUrl) {
		this.profileUrl = profileUrl;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getInvalid() {
		return invalid;
	}

	public void setInvalid(String invalid) {
		this.invalid = invalid;
	}

}
