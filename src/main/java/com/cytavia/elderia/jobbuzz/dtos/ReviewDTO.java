/*
 * Wraps the list of reviews in one reply.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;
import java.util.ArrayList;
import java.util.List;

/**
 * A company's review list reply {"reviews":[...]}.
 */
public class ReviewDTO extends BaseDTO {

	/**
	 * Starts empty, so getReviews gives an empty list, not null, until the list is filled.
	 */
	private List<Review> reviews = new ArrayList<Review>();

	public List<Review> getReviews() {
		return reviews;
	}

}
