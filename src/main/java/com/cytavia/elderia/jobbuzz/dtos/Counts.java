/*
 * Holds five Integer totals for one company, used by CardComapnyListDTO and CompanyInfoDTO. Each
 * starts null, which is distinct from zero. Unboxing an unset total to int throws
 * NullPointerException, so readers must check for null first.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;

public class Counts extends BaseDTO implements Serializable {
	private Integer job;

	private Integer interview;

	private Integer review;

	private Integer follow;

	private Integer salary;

	public Integer getInterview() {
		return interview;
	}

	public void setInterview(Integer interview) {
		this.interview = interview;
	}

	public Integer getJob() {
		return job;
	}

	public void setJob(Integer job) {
		this.job = job;
	}

	public Integer getReview() {
		return review;
	}

	public void setReview(Integer review) {
		this.review = review;
	}

	public Integer getFollow() {
		return follow;
	}

	public void setFollow(Integer follow) {
		this.follow = follow;
	}

	public Integer getSalary() {
		return salary;
	}

	public void setSalary(Integer salary) {
		this.salary = salary;
	}

}
