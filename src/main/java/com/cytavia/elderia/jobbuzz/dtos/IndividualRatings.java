/*
 * Holds an overall rating and four numbered ratings as Float values for CardComapnyListDTO and
 * CompanyInfoDTO. Nothing here limits their range or ties the overall value to the other four.
 * Each is null until set, and unboxing null to float throws NullPointerException.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;

public class IndividualRatings extends BaseDTO implements Serializable {
	private Float overAllRating;
	private Float rating1;
	private Float rating2;
	private Float rating3;
	private Float rating4;

	public Float getOverAllRating() {
		return overAllRating;
	}

	public void setOverAllRating(Float overAllRating) {
		this.overAllRating = overAllRating;
	}

	public Float getRating1() {
		return rating1;
	}

	public void setRating1(Float rating1) {
		this.rating1 = rating1;
	}

	public Float getRating2() {
		return rating2;
	}

	public void setRating2(Float rating2) {
		this.rating2 = rating2;
	}

	public Float getRating3() {
		return rating3;
	}

	public void setRating3(Float rating3) {
		this.rating3 = rating3;
	}

	public Float getRating4() {
		return rating4;
	}

	public void setRating4(Float rating4) {
		this.rating4 = rating4;
	}

}
