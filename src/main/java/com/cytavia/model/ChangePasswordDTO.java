package com.cytavia.model;

/**
 * Change-password reply: HttpHandler keeps the last key/value pair of the JSON object.
 */
public class ChangePasswordDTO extends BaseDTO {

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
