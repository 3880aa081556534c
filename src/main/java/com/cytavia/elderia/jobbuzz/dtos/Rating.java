package com.cytavia.elderia.jobbuzz.dtos;

/**
 * One rating of a review (its value out of 5).
 */
public class Rating {

	private String value;

	public String getValue() {
		return value;
	}

}
