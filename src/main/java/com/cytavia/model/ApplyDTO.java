/*
 * Mutable carrier for seven string values, extending BaseDTO; each getter returns its field and
 * each setter overwrites it, with no parsing or checks.
 */
package com.cytavia.model;

public class ApplyDTO extends BaseDTO {
	/**
	 * Starts as an empty string rather than null, so getExtJobUrl returns a non-null value until a
	 * setter stores null.
	 */
	private String extJobUrl = "";
	/**
	 * Preset to "10"; getId returns that text until setId replaces it.
	 */
	private String id = "10";
	private String actualCount;
	private String itjob;
	private String job;
	private String jobPostedLoginId;
	private String voiceClip;

	public String getVoiceClip() {
		return voiceClip;
	}

	public void setVoiceClip(String voiceClip) {
		this.voiceClip = voiceClip;
	}

	public String getJobPostedLoginId() {
		return jobPostedLoginId;
	}

	public void setJobPostedLoginId(String jobPostedLoginId) {
		this.jobPostedLoginId = jobPostedLoginId;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getItjob() {
		return itjob;
	}

	public void setItjob(String itjob) {
		this.itjob = itjob;
	}

	public String getActualCount() {
		return actualCount;
	}

	public void setActualCount(String actualCount) {
		this.actualCount = actualCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtJobUrl() {
		return extJobUrl;
	}

	public void setExtJobUrl(String extJobUrl) {
		this.extJobUrl = extJobUrl;
	}

}
