/*
 * Holds mailer preference values as Strings, with one plain getter and setter per field and no
 * logic.
 */
package com.cytavia.model;

public class MailerSettingsDTO extends BaseDTO {

	/**
	 * Most fields echo MailerSettingReq's names with an m prefix, and mhrd has no counterpart
	 * there; neither class copies values into the other, and the lower-case m in names such as
	 * getmcd gives bean properties mcd, mhrd and so on.
	 */
	private String mcd;
	private String mhrd;
	private String mcs;
	private String mobalert;
	private String mjobalert;
	private String mcareerUpdate;
	private String mPromoStr;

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
