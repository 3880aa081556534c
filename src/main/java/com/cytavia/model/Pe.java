package com.cytavia.model;

import java.io.Serializable;

/**
 * One potential employer of the home "pe" card list (parsed by Gson, like Cr and Iq).
 */
public class Pe extends BaseDTO implements Serializable {

	private Integer companyId;
	private String companyName;
	private String companyLogo;
	private Integer interviewCount;
	private Integer reviewCount;
	private Boolean isFollowed;

	public Integer getCompanyId() {
		return companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public Integer getInterviewCount() {
		return interviewCount;
	}

	public Integer getReviewCount() {
		return reviewCount;
	}

	public Boolean getIsFollowed() {
		return isFollowed;
	}

	public void setIsFollowed(Boolean isFollowed) {
		this.isFollowed = isFollowed;
	}

}
