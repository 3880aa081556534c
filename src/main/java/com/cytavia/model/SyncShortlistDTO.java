package com.cytavia.model;

/**
 * Shortlist sync: the request (tokenId, jobIdArray) and the Gson-parsed reply (result).
 */
public class SyncShortlistDTO extends BaseDTO {

	private String result;
	private String[] jobIdArray;
	private String tokenId;

	public String getResult() {
		return result;
	}

	public void setJobIdArray(String[] jobIdArray) {
		this.jobIdArray = jobIdArray;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

}
