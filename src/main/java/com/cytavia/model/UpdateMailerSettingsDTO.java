/*
 * Carries seven string-valued settings through plain getters and setters, with no parsing,
 * defaults or checks beyond Java's null initial values.
 */
package com.cytavia.model;

public class UpdateMailerSettingsDTO extends BaseDTO {
	
	/**
	 * Every field is a String that stays null until its setter runs.
	 */
	private String mPromoStr;
	private String mcs;
	private String mcd;
	private String mhrd;
	private String mobalert;
	private String mjobalert;
	private String mcareerUpdate;
	
	public String getmPromoStr() {
		return mPromoStr;
	}
	public void setmPromoStr(String mPromoStr) {
		this.mPromoStr = mPromoStr;
	}
	public String getMcs() {
		return mcs;
	}
	public void setMcs(String mcs) {
		this.mcs = mcs;
	}
	/**
	 * Except for getMcs and setMcs, the accessor names repeat the field name unchanged after get
	 * or set, so callers write getmcd rather than getMcd.
	 */
	public String getmcd() {
		return mcd;
	}
	public void setmcd(String mcd) {
		this.mcd = mcd;
	}
	public String getmhrd() {
		return mhrd;
	}
	public void setmhrd(String mhrd) {
		this.mhrd = mhrd;
	}
	public String getmobalert() {
		return mobalert;
	}
	public void setmobalert(String mobalert) {
		this.mobalert = mobalert;
	}
	public String getmjobalert() {
		return mjobalert;
	}
	public void setmjobalert(String mjobalert) {
		this.mjobalert = mjobalert;
	}
	public String getmcareerUpdate() {
		return mcareerUpdate;
	}
	public void setmcareerUpdate(String mcareerUpdate) {
		this.mcareerUpdate = mcareerUpdate;
	}
	
	
	
}
