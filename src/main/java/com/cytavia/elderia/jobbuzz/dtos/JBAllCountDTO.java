/*
 * Carries seven Integer totals (companies, jobs, reviews, salaries, users, interview questions,
 * interview answers) as a plain data holder extending BaseDTO. Each getter returns the field as
 * last set and each setter replaces it, with no arithmetic or checks between fields.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

public class JBAllCountDTO extends BaseDTO {
	/**
	 * The counts are boxed Integers with no initial value, so any count never set reads back as
	 * null rather than 0, and unboxing it into an int throws a NullPointerException.
	 */
	private Integer companyCount;
	private Integer jobCount;
	private Integer reviewCount;
	private Integer salaryCount;
	private Integer userCount;
	private Integer interviewQuestionCount;
	private Integer interviewAnswerCount;
	
	public Integer getCompanyCount() {
		return companyCount;
	}
	public void setCompanyCount(Integer companyCount) {
		this.companyCount = companyCount;
	}
	public Integer getJobCount() {
		return jobCount;
	}
	public void setJobCount(Integer jobCount) {
		this.jobCount = jobCount;
	}
	public Integer getReviewCount() {
		return reviewCount;
	}
	public void setReviewCount(Integer reviewCount) {
		this.reviewCount = reviewCount;
	}
	public Integer getUserCount() {
		return userCount;
	}
	public void setUserCount(Integer userCount) {
		this.userCount = userCount;
	}
	public Integer getSalaryCount() {
		return salaryCount;
	}
	public void setSalaryCount(Integer salaryCount) {
		this.salaryCount = salaryCount;
	}
	public Integer getInterviewQuestionCount() {
		return interviewQuestionCount;
	}
	public void setInterviewQuestionCount(Integer interviewQuestionCount) {
		this.interviewQuestionCount = interviewQuestionCount;
	}
	public Integer getInterviewAnswerCount() {
		return interviewAnswerCount;
	}
	public void setInterviewAnswerCount(Integer interviewAnswerCount) {
		this.interviewAnswerCount = interviewAnswerCount;
	}
	
}
