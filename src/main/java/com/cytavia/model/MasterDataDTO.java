/*
 * Pairs a master key with its data payload and an updated date, all Strings, so the formats of the
 * payload and date are left to the caller.
 */
package com.cytavia.model;

public class MasterDataDTO{

	private String masterKey;
	private String masterData;
	private String updatedDate;

	public String getMasterKey() {
		return masterKey;
	}

	public void setMasterKey(String masterKey) {
		this.masterKey = masterKey;
	}

	public String getMasterData() {
		return masterData;
	}

	public void setMasterData(String masterData) {
		this.masterData = masterData;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

}
