package com.cytavia.elderia.chat.dto;

/**
 * The "extractedData" object of the magic-search reply, parsed by Gson.
 */
public class ExtractedData {

	private String experince;
	private String functionalArea;
	private String keyskill;
	private String location;

	public String getExperince() {
		return experince;
	}

	public String getFunctionalArea() {
		return functionalArea;
	}

	public String getKeyskill() {
		return keyskill;
	}

	public String getLocation() {
		return location;
	}

}
