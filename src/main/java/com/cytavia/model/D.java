/*
 * Carries the account fields as strings behind setters only, so data flows one way: the caller
 * fills them and the object is serialized from its fields, which makes each field name the JSON
 * key, so renaming a field changes what is sent.
 */
package com.cytavia.model;

/**
 * The "d" part of a social-profile harvest: the Google account details, sent as JSON.
 */
public class D {

	private String id;
	private String email;
	private String name;
	private String familyName;
	private String givenName;
	private String picture;
	private String locale;

	public void setId(String id) {
		this.id = id;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}

	public void setGivenName(String givenName) {
		this.givenName = givenName;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

}
