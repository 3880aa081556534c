/*
 * Holds one skill test entry as plain fields, each with a getter and a setter. Nothing is checked
 * or converted, so any value, null included, is stored as given.
 */
package com.cytavia.elderia.fragments.dtos;

import java.io.Serializable;

/**
 * One recommended skill test (name, url, total_submission, total_developers, image_url).
 */
public class SkillTestListDTO implements Serializable {

	private String name;
	private String url;
	/**
	 * Both counts are kept as text, so a caller that needs a number must parse them and handle a
	 * null or non-numeric value.
	 */
	private String totalSubmission;
	private String totalDevelopers;
	private String imageUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTotalSubmission() {
		return totalSubmission;
	}

	public void setTotalSubmission(String totalSubmission) {
		this.totalSubmission = totalSubmission;
	}

	public String getTotalDevelopers() {
		return totalDevelopers;
	}

	public void setTotalDevelopers(String totalDevelopers) {
		this.totalDevelopers = totalDevelopers;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
