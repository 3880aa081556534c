package com.cytavia.model;

import java.io.Serializable;

/**
 * Serializable pair of a certification name and year; the year is a primitive int, so an unset
 * year reads as 0 rather than null.
 */
public class Certificates implements Serializable{

	private String certificationName;
	private int certificationYear;

	public void setCertificationName(String certificationName) {
		this.certificationName = certificationName;
	}

	public String getCertificationName() {
		return this.certificationName;
	}

	public void setCertificationYear(int certificationYear) {
		this.certificationYear = certificationYear;
	}

	public int getCertificationYear() {
		return this.certificationYear;
	}
}
