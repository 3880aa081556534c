package com.cytavia.model;

/**
 * BaseDTO subtype holding one string, emailVerify, which is null until set.
 */
public class EmailVerificationDTO extends BaseDTO {

	String emailVerify;

	public String getEmailVerify() {
		return emailVerify;
	}

	public void setEmailVerify(String emailVerify) {
		this.emailVerify = emailVerify;
	}
}
