package com.cytavia.model;

/**
 * Registration reply: the token on success, else the error text in setmessage.
 */
public class TokenStatusResponce extends BaseDTO {

	private String token;
	private String setmessage;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSetmessage() {
		return setmessage;
	}

	public void setSetmessage(String setmessage) {
		this.setmessage = setmessage;
	}

}
