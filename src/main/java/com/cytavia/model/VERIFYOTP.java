/*
 * Holds three string fields, a response code and the counts of attempts remaining and used, behind
 * plain accessors.
 */
package com.cytavia.model;

public class VERIFYOTP extends BaseDTO{

	private String responsecode;   
	/**
	 * The attempt counts are kept as text, so a caller must parse them before doing any arithmetic
	 * with them.
	 */
	private String attemptremaining;
	private String attemptused;
	
	public String getResponsecode() {
		return responsecode;
	}
	public void setResponsecode(String responsecode) {
		this.responsecode = responsecode;
	}
	public String getAttemptremaining() {
		return attemptremaining;
	}
	public void setAttemptremaining(String attemptremaining) {
		this.attemptremaining = attemptremaining;
	}
	public String getAttemptused() {
		return attemptused;
	}
	public void setAttemptused(String attemptused) {
		this.attemptused = attemptused;
	}
	
	
	 
}
