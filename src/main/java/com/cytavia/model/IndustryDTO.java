package com.cytavia.model;

import org.json.JSONObject;

/**
 * Carries one package-private org.json JSONObject, stored as the same reference the caller passes
 * in.
 */
public class IndustryDTO extends BaseDTO {
	JSONObject industry;

	public JSONObject getIndustry() {
		return industry;
	}

	public void setIndustry(JSONObject industry) {
		this.industry = industry;
	}

}
