/*
 * Carries mailer preference values sent in a request, one String per setting plus a token id, with
 * plain accessors and no checks on content.
 */
package com.cytavia.model;

public class MailerSettingReq extends BaseDTO {
	
	/**
	 * Each setting is a String, so nothing here limits it to on or off values; the code that reads
	 * the request decides what each value means.
	 */
	private String cs;
	private String cd;
	private String mobalert;
	private String jobalert;
	private String careerUpdate;
	private String tokenId;
	private String promo;

	public String getPromo() {
		return promo;
	}

	public void setPromo(String promo) {
		this.promo = promo;
	}

	public String getCd() {
		return cd;
	}

	public void setCd(String cd) {
		this.cd = cd;
	}

	public String getMobalert() {
		return mobalert;
	}

	public void setMobalert(String mobalert) {
		this.mobalert = mobalert;
	}

	public String getCs() {
		return cs;
	}

	public void setCs(String cs) {
		this.cs = cs;
	}

	public String getJobalert() {
		return jobalert;
	}

	public void setJobalert(String jobalert) {
		this.jobalert = jobalert;
	}

	public String getCareerUpdate() {
		return careerUpdate;
	}

	public void setCareerUpdate(String careerUpdate) {
		this.careerUpdate = careerUpdate;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
