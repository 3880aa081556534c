/*
 * Wraps the jobsResultBean JSON object plus a totalAppliedJobs string, adding both to what BaseDTO
 * carries.
 */
package com.cytavia.model.jobInbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cytavia.model.BaseDTO;

public class ListRecommendedJobs extends BaseDTO {

	@SerializedName("jobsResultBean")
	@Expose
	private JobsResultBean jobsResultBean;
	private String totalAppliedJobs;

	public JobsResultBean getJobsResultBean() {
		return jobsResultBean;
	}

	public void setJobsResultBean(JobsResultBean jobsResultBean) {
		this.jobsResultBean = jobsResultBean;
	}

	public String getTotalAppliedJobs() {
		return totalAppliedJobs;
	}

	public void setTotalAppliedJobs(String totalAppliedJobs) {
		this.totalAppliedJobs = totalAppliedJobs;
	}
}
