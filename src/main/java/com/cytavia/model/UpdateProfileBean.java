/*
 * The request fields have setters only and result has a getter only: fill the four request values,
 * send, then read result. Here adId is a String.
 */
package com.cytavia.model;

/**
 * Skill update: the request fields and the Gson-parsed reply (result).
 */
public class UpdateProfileBean extends BaseDTO {

	private String result;
	private String tokenId;
	private String adId;
	private String widgetName;
	private String skillSet;

	public String getResult() {
		return result;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	public void setSkillSet(String skillSet) {
		this.skillSet = skillSet;
	}

}
