package com.cytavia.model.jobInbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The "jobsResultBean" object of a job-list reply: the jobs and their count.
 */
public class JobsResultBean {

	@SerializedName("jobList")
	@Expose
	private ArrayList<JobList> jobList;
	@SerializedName("listSize")
	@Expose
	private int listSize;

	public ArrayList<JobList> getJobList() {
		return jobList;
	}

	public int getListSize() {
		return listSize;
	}

	public void setListSize(int listSize) {
		this.listSize = listSize;
	}

}
