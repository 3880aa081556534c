/*
 * Holds the values of one job search: its id, query text, location and experience, a saved flag,
 * an update timestamp and a date, a login id, and company and function codes. It is a plain bean
 * with no logic; it extends nothing and is not Serializable, and every value except the saved flag
 * is a String.
 */
package com.cytavia.model;

public class JobSearchDTO {
	/**
	 * Accessor names keep the m prefix, as in getmJobSearchID, so bean introspection sees
	 * properties such as mJobSearchID, while getMcodeFunc yields mcodeFunc.
	 */
	private String mJobSearchID;
	private String mUpdateTimestamp;
	private String mJobSearchText;
	private String mJobSearchLocation;
	private String mJobSearchExperience;
	private boolean mIsSaved;
	private String mJobSearchDate;
	private String mLoginId;
	private String mcodeFunc;
	private String mCompId;
	public String getmCompId() {
		return mCompId;
	}

	public void setmCompId(String mCompId) {
		this.mCompId = mCompId;
	}

	public String getMcodeFunc() {
		return mcodeFunc;
	}

	public void setMcodeFunc(String mcodeFunc) {
		this.mcodeFunc = mcodeFunc;
	}

	public String getmJobSearchID() {
		return mJobSearchID;
	}

	public void setmJobSearchID(String mJobSearchID) {
		this.mJobSearchID = mJobSearchID;
	}

	public String getmUpdateTimestamp() {
		return mUpdateTimestamp;
	}

	public void setmUpdateTimestamp(String mUpdateTimestamp) {
		this.mUpdateTimestamp = mUpdateTimestamp;
	}

	public String getmJobSearchText() {
		return mJobSearchText;
	}

	public void setmJobSearchText(String mJobSearchText) {
		this.mJobSearchText = mJobSearchText;
	}

	public String getmJobSearchLocation() {
		return mJobSearchLocation;
	}

	public void setmJobSearchLocation(String mJobSearchLocation) {
		this.mJobSearchLocation = mJobSearchLocation;
	}

	public String getmJobSearchExperience() {
		return mJobSearchExperience;
	}

	public void setmJobSearchExperience(String mJobSearchExperience) {
		this.mJobSearchExperience = mJobSearchExperience;
	}

	/**
	 * The primitive is false until setmIsSaved(true) is called.
	 */
	public boolean ismIsSaved() {
		return mIsSaved;
	}

	public void setmIsSaved(boolean mIsSaved) {
		this.mIsSaved = mIsSaved;
	}

	public String getmJobSearchDate() {
		return mJobSearchDate;
	}

	public void setmJobSearchDate(String mJobSearchDate) {
		this.mJobSearchDate = mJobSearchDate;
	}

	public String getmLoginId() {
		return mLoginId;
	}

	public void setmLoginId(String mLoginId) {
		this.mLoginId = mLoginId;
	}

}
