/*
 * Describes one company entry in a list: id, name, several link strings, two flags, an
 * IndividualRatings object and a Counts object. It is a plain bean, and its accessors store and
 * return references without copying. Changes made through a returned IndividualRatings or Counts
 * therefore show up in this entry. CompanyListDTO holds a list of these entries.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import java.io.Serializable;

public class CardComapnyListDTO implements Serializable {
	/**
	 * The id and the two flags are Strings here, whereas CompanyInfoDTO uses Integer and Boolean
	 * for its matching fields. Moving data between the two classes needs explicit conversion.
	 */
	private String companyid;

	private String temporarycompany;

	private String followingcompany;
	private String companyname;
	private String companyurl;

	private String companylogourl;

	private String joburl;

	private String interviewurl;
	/**
	 * Both nested types implement Serializable, so serializing an entry also carries its ratings
	 * and counts. Each stays null until set.
	 */
	private IndividualRatings individualratings;
	private String companyreviewurl;

	private Counts counts;

	public void setIndividualratings(IndividualRatings individualratings) {
		this.individualratings = individualratings;
	}

	public IndividualRatings getIndividualratings() {
		return individualratings;
	}

	public void setInterviewurl(String interviewurl) {
		this.interviewurl = interviewurl;
	}

	public String getInterviewurl() {
		return interviewurl;
	}

	public void setCompanyid(String companyid) {
		this.companyid = companyid;
	}

	public String getCompanyid() {
		return companyid;
	}

	public void setTemporarycompany(String temporarycompany) {
		this.temporarycompany = temporarycompany;
	}

	public String getTemporarycompany() {
		return temporarycompany;
	}

	public void setCompanyurl(String companyurl) {
		this.companyurl = companyurl;
	}

	public String getCompanyurl() {
		return companyurl;
	}

	public void setCompanylogourl(String companylogourl) {
		this.companylogourl = companylogourl;
	}

	public String getCompanylogourl() {
		return companylogourl;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCounts(Counts counts) {
		this.counts = counts;
	}

	public Counts getCounts() {
		return counts;
	}

	public void setFollowingcompany(String followingcompany) {
		this.followingcompany = followingcompany;
	}

	public String getFollowingcompany() {
		return followingcompany;
	}

	public void setCompanyreviewurl(String companyreviewurl) {
		this.companyreviewurl = companyreviewurl;
	}

	public String getCompanyreviewurl() {
		return companyreviewurl;
	}

	public void setJoburl(String joburl) {
		this.joburl = joburl;
	}

	public String getJoburl() {
		return joburl;
	}

}
