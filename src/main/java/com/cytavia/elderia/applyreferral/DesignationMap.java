package com.cytavia.elderia.applyreferral;

/**
 * A designation id (key) and its name (value).
 */
public class DesignationMap {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
