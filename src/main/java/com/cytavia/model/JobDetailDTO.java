/*
 * Holds the display values for one job posting as a plain mutable bean, with one getter and setter
 * per field. It covers title, location and counts, the company profile, salary, skills,
 * qualifications and apply links. No method computes, validates or converts anything: each setter
 * stores the given reference and each getter returns it, so the code that fills an instance
 * decides formats and meaning. Salaries, dates and experience are kept as Strings, so any numeric
 * or date checks happen outside this class, and fields inherited from BaseDTO come on top of the
 * ones declared here.
 */
package com.cytavia.model;

import java.io.Serializable;

/**
 * Every field declared here is a String, an int, a boolean or a Double, all of which Java
 * serialization can write; fields inherited from BaseDTO are written only if BaseDTO is itself
 * Serializable, and otherwise it needs an accessible no-argument constructor for an instance to be
 * rebuilt on reading.
 */
public class JobDetailDTO extends BaseDTO implements Serializable {
	private String title;
	private String location;
	private String locationCount;
	/**
	 * appliedCount and reviewCount are primitives starting at 0, so a job whose count was never
	 * set cannot be told apart from one whose count really is zero.
	 */
	private int appliedCount;
	private int reviewCount;
	/**
	 * A boxed Double rather than double, so the rating stays null until set and "no rating" stays
	 * distinct from 0.0.
	 */
	private Double compOverAllRating;
	
	private String companyId;
	private String logo;
	private String marketCapitalization;
	private String companyWebsite;
	private String companyLogo;
	private String industryName;
	private String employeeStrength;
	
	private String country;
	private String zone;
	private String industry;
	private String level;
	/**
	 * workExp2 and workExp are separate Strings with no link between them here; setting one leaves
	 * the other as it was.
	 */
	private String workExp2;
	private String workExp;
	
	private String jobFunction;
	/**
	 * lowSalary, highSalary and salaryDisplay are independent Strings: nothing keeps salaryDisplay
	 * in step with the two bounds or checks that low is not above high, so a caller that changes
	 * one must set the others itself.
	 */
	private String lowSalary;
	private String highSalary;
	private String salaryDisplay;
	private String skill;
	private String unformateSkill;
	private String funcAreaSpecification; 
	
	/**
	 * Stored in whatever format the filling code supplies; nothing here parses it, so sorting or
	 * comparing by posting date needs conversion first.
	 */
	private String postingDate;
	/**
	 * The field and its getter share the name isShortListed, which Java allows because fields and
	 * methods have separate namespaces; the primitive starts false.
	 */
	private boolean isShortListed;
	
	private String net_status;
	private String adId;
	private String bc;	
	/**
	 * The explicit null is the default a reference field gets anyway, so dropping the initializer
	 * changes nothing.
	 */
	private String applyReferral = null;	
	
	private String funcRole;
	private String employmentType;
	private String remoteJob;
	
	public String getWorkExp2() {
		return workExp2;
	}

	public void setWorkExp2(String workExp2) {
		this.workExp2 = workExp2;
	}

	public String getWorkExp() {
		return workExp;
	}

	public void setWorkExp(String workExp) {
		this.workExp = workExp;
	}
	
	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}
	
	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}
	
	/**
	 * titleSend and several other fields used by these accessors are declared further down; Java
	 * lets a method use a field declared after it, so declaration order has no effect on
	 * behaviour.
	 */
	public String getTitleSend() {
		return titleSend;
	}

	public void setTitleSend(String titleSend) {
		this.titleSend = titleSend;
	}
	
	public String getCompNameComentSend() {
		return compNameComentSend;
	}

	public void setCompNameComentSend(String compNameComentSend) {
		this.compNameComentSend = compNameComentSend;
	}
	
	
	public String getApplyReferral() {
		return applyReferral;
	}

	public void setApplyReferral(String applyReferral) {
		this.applyReferral = applyReferral;
	}

	public String getNet_status() {
		return net_status;
	}

	public void setNet_status(String net_status) {
		this.net_status = net_status;
	}
	
	public String getCompNameComent() {
		return compNameComent;
	}

	public void setCompNameComent(String compNameComent) {
		this.compNameComent = compNameComent;
	}
	private String titleSend;
	private String compNameComentSend;
	
	
	private String compNameComent;
	public String getCompDescComment() {
		return compDescComment;
	}

	public void setCompDescComment(String compDescComment) {
		this.compDescComment = compDescComment;
	}
	private String compDescComment;
	
	public String getLocationCount() {
		return locationCount;
	}

	public void setLocationCount(String locationCount) {
		this.locationCount = locationCount;
	}
	
	
	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getJobTitleComment() {
		return jobTitleComment;
	}

	public void setJobTitleComment(String jobTitleComment) {
		this.jobTitleComment = jobTitleComment;
	}
	
	private String jobTitleComment;
	

	public String getJobFunction() {
		return jobFunction;
	}

	public void setJobFunction(String jobFunction) {
		this.jobFunction = jobFunction;
	}

	public String getLowSalary() {
		return lowSalary;
	}

	public void setLowSalary(String lowSalary) {
		this.lowSalary = lowSalary;
	}

	public String getHighSalary() {
		return highSalary;
	}

	public void setHighSalary(String highSalary) {
		this.highSalary = highSalary;
	}

	public String getSalaryDisplay() {
		return salaryDisplay;
	}

	public void setSalaryDisplay(String salaryDisplay) {
		this.salaryDisplay = salaryDisplay;
	}

	public String getSkill() {
		return skill;
	}

	public void setSkill(String skill) {
		this.skill = skill;
	}

	public String getUnformateSkill() {
		return unformateSkill;
	}
	
	public void setUnformateSkill(String unformateSkill) {
		this.unformateSkill = unformateSkill;
	}
	
	public String getFuncAreaSpecification() {
		return funcAreaSpecification;
	}

	public void setFuncAreaSpecification(String funcAreaSpecification) {
		this.funcAreaSpecification = funcAreaSpecification;
	}

	/**
	 * The formatted description and hiring company detail are plain Strings; nothing here builds
	 * or escapes their text, so the getters hand back exactly what was set.
	 */
	private String formattedJobDesc;
	private String hiringComp;
	private String hiringCompDetail;
		
	/**
	 * The first and second qualification groups each keep their own specialization and "other"
	 * variants, and none is derived from another, so clearing one leaves the rest untouched.
	 */
	private String qualification1;
	private String othrEdu;
	private String specialization1;
	private String otherQualSpecialization;
	private String otherSecQualification;
	private String specialization2;
	private String otherSecQualSpecialization;	
	
	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * Apply URLs and the external job type are stored as given, with no URL parsing or format
	 * check.
	 */
	private String extApplyURL;
	private String extJobType;		
	private String appliedStatus;

	private String jobDescComment;

	private String secondQualification;
	private String tgApplyURL;
	public String getSecondQualification() {
		return secondQualification;
	}

	public void setSecondQualification(String secondQualification) {
		this.secondQualification = secondQualification;
	}
	
	public String getPostingDate() {
		return postingDate;
	}

	public void setPostingDate(String postingDate) {
		this.postingDate = postingDate;
	}
	
	public String getTgApplyURL() {
		return tgApplyURL;
	}

	public void setTgApplyURL(String tgApplyURL) {
		this.tgApplyURL = tgApplyURL;
	}


	public String getFormattedJobDesc() {
		return formattedJobDesc;
	}

	public void setFormattedJobDesc(String formattedJobDesc) {
		this.formattedJobDesc = formattedJobDesc;
	}

	public String getHiringComp() {
		return hiringComp;
	}

	public void setHiringComp(String hiringComp) {
		this.hiringComp = hiringComp;
	}

	public String getHiringCompDetail() {
		return hiringCompDetail;
	}

	public void setHiringCompDetail(String hiringCompDetail) {
		this.hiringCompDetail = hiringCompDetail;
	}

	public String getQualification1() {
		return qualification1;
	}

	public void setQualification1(String qualification1) {
		this.qualification1 = qualification1;
	}

	public String getOthrEdu() {
		return othrEdu;
	}

	public void setOthrEdu(String othrEdu) {
		this.othrEdu = othrEdu;
	}

	public String getSpecialization1() {
		return specialization1;
	}

	public void setSpecialization1(String specialization1) {
		this.specialization1 = specialization1;
	}

	public String getOtherQualSpecialization() {
		return otherQualSpecialization;
	}

	public void setOtherQualSpecialization(String otherQualSpecialization) {
		this.otherQualSpecialization = otherQualSpecialization;
	}

	public String getOtherSecQualification() {
		return otherSecQualification;
	}

	public void setOtherSecQualification(String otherSecQualification) {
		this.otherSecQualification = otherSecQualification;
	}

	public String getSpecialization2() {
		return specialization2;
	}

	public void setSpecialization2(String specialization2) {
		this.specialization2 = specialization2;
	}

	public String getOtherSecQualSpecialization() {
		return otherSecQualSpecialization;
	}

	public void setOtherSecQualSpecialization(String otherSecQualSpecialization) {
		this.otherSecQualSpecialization = otherSecQualSpecialization;
	}

	public int getAppliedCount() {
		return appliedCount;
	}

	public void setAppliedCount(int appliedCount) {
		this.appliedCount = appliedCount;
	}
	
	
	/**
	 * The explicit 0 is the value an int field has anyway; viewedCount behaves like appliedCount
	 * and reviewCount.
	 */
	private int viewedCount =0;
		
	public int getViewedCount() {
		return viewedCount;
	}

	public void setViewedCount(int viewedCount) {
		this.viewedCount = viewedCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	/**
	 * Can return null; unboxing the result into a double without a null check throws
	 * NullPointerException.
	 */
	public Double getCompOverAllRating() {
		return compOverAllRating;
	}

	public void setCompOverAllRating(Double compOverAllRating) {
		this.compOverAllRating = compOverAllRating;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getJobDescComment() {
		return jobDescComment;
	}

	public void setJobDescComment(String jobDescComment) {
		this.jobDescComment = jobDescComment;
	}

	public String getAppliedStatus() {
		return appliedStatus;
	}

	public void setAppliedStatus(String appliedStatus) {
		this.appliedStatus = appliedStatus;
	}

	public String getExtApplyURL() {
		return extApplyURL;
	}

	public void setExtApplyURL(String extApplyURL) {
		this.extApplyURL = extApplyURL;
	}

	public String getExtJobType() {
		return extJobType;
	}

	public void setExtJobType(String extJobType) {
		this.extJobType = extJobType;
	}
	
	
	public String getIndustryName() {
		return industryName;
	}

	public void setIndustryName(String industryName) {
		this.industryName = industryName;
	}

	public String getEmployeeStrength() {
		return employeeStrength;
	}

	public void setEmployeeStrength(String employeeStrength) {
		this.employeeStrength = employeeStrength;
	}
	public String getMarketCapitalization() {
		return marketCapitalization;
	}

	public void setMarketCapitalization(String marketCapitalization) {
		this.marketCapitalization = marketCapitalization;
	}
	public String getCompanyWebsite() {
		return companyWebsite;
	}

	public void setCompanyWebsite(String companyWebsite) {
		this.companyWebsite = companyWebsite;
	}


	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	

	
	public boolean isShortListed() {
		return isShortListed;
	}

	public void setIsShortListed(boolean isShortListed) {
		this.isShortListed = isShortListed;
	}
	private String ctcOpt;
	private String field1;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	public String getField1() {
		return field1;
	}

	public void setField1(String field1) {
		this.field1 = field1;
	}

	public String getCtcOpt() {
		return ctcOpt;
	}

	public void setCtcOpt(String ctcOpt) {
		this.ctcOpt = ctcOpt;
	}
	
	
	/**
	 * Starts false; only setCompanyInterventionApplicable changes it.
	 */
	private boolean companyInterventionApplicable;
	private String eJobId;

	public boolean isCompanyInterventionApplicable() {
		return companyInterventionApplicable;
	}

	public void setCompanyInterventionApplicable(
			boolean companyInterventionApplicable) {
		this.companyInterventionApplicable = companyInterventionApplicable;
	}
	
	/**
	 * The lower-case e is kept after set and get, so bean introspection names this property
	 * eJobId.
	 */
	public void seteJobId(String eJobId) {
		this.eJobId = eJobId;
	}

	public String geteJobId() {
		return eJobId;
	}
	
	public void setFuncRole(String funcRole) {
		this.funcRole = funcRole;
	}

	public String getFuncRole() {
		return funcRole;
	}
	
	
	public String getEmploymentType() {
		return employmentType;
	}

	public void setEmploymentType(String employmentType) {
		this.employmentType = employmentType;
	}

	/**
	 * remoteJob is a String, not a boolean, so the values it accepts are whatever the filling code
	 * uses.
	 */
	public String getRemoteJob() {
		return remoteJob;
	}

	public void setRemoteJob(String remoteJob) {
		this.remoteJob = remoteJob;
	}
}
