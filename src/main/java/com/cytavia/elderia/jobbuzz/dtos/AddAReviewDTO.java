/*
 * Carries one submitted company review as a mutable bean: free text, four separate rating values,
 * salary details, company and location names, and a numeric review id. Each setter stores its
 * argument as given and each getter returns the stored reference. Nothing is validated, parsed or
 * defaulted, so reading a field that was never set yields null. The status and message accessors
 * override methods BaseDTO's type already declares, and they use this class's own fields.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.io.Serializable;

/**
 * All fields declared here are String or Integer, both Serializable, so none of this class's own
 * state blocks Java serialization.
 */
public class AddAReviewDTO extends BaseDTO implements Serializable {
	/**
	 * The overridden setStatus and getStatus below read and write this field. The value therefore
	 * round-trips through this class even when the object is handled as a BaseDTO.
	 */
	private String status;

	private String pros;
	private String cons;
	private String role;
	private String marketstandard;
	private String lastincrement;
	private String cardno;
	/**
	 * This is the only numeric field. As an Integer it can be null, and auto-unboxing a null into
	 * an int throws NullPointerException.
	 */
	private Integer reviewid;
	/**
	 * The salary amount is text, and no code here links it to salarycurrency, so setting one never
	 * changes the other.
	 */
	private String salary;
	private String companyid;
	private String message;
	private String reviewtitle;
	private String promotions;

	/**
	 * The four rating values are Strings, so "4", "4.5" or "" all pass through unchanged; any
	 * numeric check or conversion happens outside this class.
	 */
	private String rattingculture;
	private String rattingsalary;
	private String rattingworklife;
	private String rattingcareer;

	private String punctual;
	private String parties;

	private String salarycurrency;
	private String companyname;
	private String locationname;
	private String employertype;

	private String adviceforemployees;
	private String adviceformanagement;

	private String trainings;

	private String smartness;

	public void setPros(String pros) {
		this.pros = pros;
	}

	public String getPros() {
		return pros;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setTrainings(String trainings) {
		this.trainings = trainings;
	}

	public String getTrainings() {
		return trainings;
	}

	/**
	 * Overrides the supertype accessor without calling super, so only this class's status field is
	 * touched.
	 */
	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getStatus() {
		return status;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setRattingculture(String rattingculture) {
		this.rattingculture = rattingculture;
	}

	public String getRattingculture() {
		return rattingculture;
	}

	/**
	 * Like the status pair, the message accessors bypass any supertype implementation and keep the
	 * value in this class's message field.
	 */
	@Override
	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	public void setAdviceforemployees(String adviceforemployees) {
		this.adviceforemployees = adviceforemployees;
	}

	public String getAdviceforemployees() {
		return adviceforemployees;
	}

	public void setAdviceformanagement(String adviceformanagement) {
		this.adviceformanagement = adviceformanagement;
	}

	public String getAdviceformanagement() {
		return adviceformanagement;
	}

	public void setSmartness(String smartness) {
		this.smartness = smartness;
	}

	public String getSmartness() {
		return smartness;
	}

	public void setPromotions(String promotions) {
		this.promotions = promotions;
	}

	public String getPromotions() {
		return promotions;
	}

	public void setSalarycurrency(String salarycurrency) {
		this.salarycurrency = salarycurrency;
	}

	public String getSalarycurrency() {
		return salarycurrency;
	}

	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}

	public String getLocationname() {
		return locationname;
	}

	public void setRattingsalary(String rattingsalary) {
		this.rattingsalary = rattingsalary;
	}

	public String getRattingsalary() {
		return rattingsalary;
	}

	public void setLastincrement(String lastincrement) {
		this.lastincrement = lastincrement;
	}

	public String getLastincrement() {
		return lastincrement;
	}

	public void setReviewid(Integer reviewid) {
		this.reviewid = reviewid;
	}

	public Integer getReviewid() {
		return reviewid;
	}

	public void setRattingworklife(String rattingworklife) {
		this.rattingworklife = rattingworklife;
	}

	public String getRattingworklife() {
		return rattingworklife;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getSalary() {
		return salary;
	}

	public void setRattingcareer(String rattingcareer) {
		this.rattingcareer = rattingcareer;
	}

	public String getRattingcareer() {
		return rattingcareer;
	}

	public void setCons(String cons) {
		this.cons = cons;
	}

	public String getCons() {
		return cons;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}

	public String getCardno() {
		return cardno;
	}

	public void setEmployertype(String employertype) {
		this.employertype = employertype;
	}

	public String getEmployertype() {
		return employertype;
	}

	public void setReviewtitle(String reviewtitle) {
		this.reviewtitle = reviewtitle;
	}

	public String getReviewtitle() {
		return reviewtitle;
	}

	public void setMarketstandard(String marketstandard) {
		this.marketstandard = marketstandard;
	}

	public String getMarketstandard() {
		return marketstandard;
	}

	public void setParties(String parties) {
		this.parties = parties;
	}

	public String getParties() {
		return parties;
	}

	public void setPunctual(String punctual) {
		this.punctual = punctual;
	}

	public String getPunctual() {
		return punctual;
	}

}
