package com.cytavia.model;

/**
 * BaseDTO subtype with one package-private boolean flag, false until
 * setSendVerificationEmail(true) is called.
 */
public class EmailResendDTO extends BaseDTO {

	boolean sendVerificationEmail;

	public boolean isSendVerificationEmail() {
		return sendVerificationEmail;
	}

	public void setSendVerificationEmail(boolean sendVerificationEmail) {
		this.sendVerificationEmail = sendVerificationEmail;
	}
}
