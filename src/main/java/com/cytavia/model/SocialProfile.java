package com.cytavia.model;

/**
 * Body of the social-profile harvest request {pid, d:{...}}, sent as JSON.
 */
public class SocialProfile {

	private String pid;
	private D d;

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setD(D d) {
		this.d = d;
	}

}
