package com.cytavia.model;

import java.io.Serializable;

/**
 * Base of every parsed response. Gson fills status, message and voteStatus from the keys of the
 * same name; HttpHandler sets the others by hand (count, basicInfo, and profileDetails into
 * jsonApiPostResumeFormBean).
 */
public class BaseDTO implements Serializable {

	private String status;
	private String message;
	private String voteStatus;
	// Set by hand (resume age); transient so it is not sent in request bodies built with Gson.
	private transient int count;
	private UserProfileStatus basicInfo;
	private JsonApiPostResumeFormBean jsonApiPostResumeFormBean;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getVoteStatus() {
		return voteStatus;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public UserProfileStatus getBasicInfo() {
		return basicInfo;
	}

	public void setBasicInfo(UserProfileStatus basicInfo) {
		this.basicInfo = basicInfo;
	}

	public JsonApiPostResumeFormBean getJsonApiPostResumeFormBean() {
		return jsonApiPostResumeFormBean;
	}

	public void setJsonApiPostResumeFormBean(JsonApiPostResumeFormBean jsonApiPostResumeFormBean) {
		this.jsonApiPostResumeFormBean = jsonApiPostResumeFormBean;
	}
}
