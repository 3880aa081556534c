/*
 * Gathers the whole profile in one mutable object: scalar identity and contact fields,
 * multi-select choices held as String arrays, salary split into lacSalary and thousandSalary, and
 * nested lists of employers, education, certificates and languages. Every accessor reads or writes
 * its field directly, with no validation or copying, so callers share arrays and lists with the
 * bean. Fields with only a getter are filled solely by parsing, and fields with only a setter only
 * travel outward in the request body. Because the class extends BaseDTO, non-null inherited
 * status, message, basicInfo and nested bean fields are serialized into the same JSON object as
 * the profile keys.
 */
package com.cytavia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's profile: the "profileDetails" object of the profile replies, parsed by Gson, and the
 * body (wrapped under "profileDetails") that the edit screens send back with Gson, so the field names
 * are the JSON keys. Passed between the profile screens as the Serializable extra "beanJson".
 */
public class JsonApiPostResumeFormBean extends BaseDTO implements Serializable {

	/**
	 * Boxed Long, so it stays null when the key is absent; a caller that unboxes it into a long
	 * throws on a profile that has none.
	 */
	private Long adId;
	private String tokenId;
	private String loginId;
	private String loginSrNo;
	private String loginEmail;
	private String title;
	private String firstName;
	private String lastName;
	private String gender;
	private String dateOfBirth;
	private String address;
	private String communicationEmail;
	/**
	 * Number and country code are separate keys; nothing here joins or checks them.
	 */
	private String mobileNumber;
	private String mobileCountryCode;
	/**
	 * Each multi-select pair keeps ids and names in separate arrays; nothing in this class ties
	 * their lengths or order together, so keeping them in step is left to the caller.
	 */
	private String[] functionalAreaId;
	private String[] functionalAreaName;
	/**
	 * Each *Other field is a separate key from its arrays, so setting the arrays does not clear
	 * it.
	 */
	private String functionalAreaOther;
	private String[] funcAreaSpecId;
	private String[] funcAreaSpecName;
	private String funcAreaSpecOther;
	private String curLocationId;
	private String curLocationName;
	private String curLocOther;
	/**
	 * Here the id is one string while the names are an array, unlike the functional-area and
	 * industry pairs; nothing converts between the two shapes.
	 */
	private String prefLocationId;
	private String[] prefLocationName;
	private String prefLocOther;
	private String[] currentIndustryId;
	private String[] currentIndustryName;
	private String currentIndustryOther;
	/**
	 * Getter only: filled by parsing, where Gson builds a map of string keys to string lists from
	 * a JSON object; an absent key leaves null.
	 */
	private Map<String, ArrayList<String>> currentIndustryMapValues;
	private String currentRole;
	private String[] currentRoleMapId;
	private String currentRoleOther;
	/**
	 * Roles keep a single string beside an id array, like currentRole and currentRoleMapId; the
	 * two are set independently.
	 */
	private String preferredRoles;
	private String[] preferredRolesMapId;
	private String preferredRoleOther;
	private String preferedEmploymentType;
	/**
	 * preferedSalary has only a getter and presSalary only a setter, so the salary read from a
	 * reply and the one written for sending sit under different keys.
	 */
	private String preferedSalary;
	private String preferedWorkedType;
	private String presSalary;
	/**
	 * Gson turns the JSON object keys into Integer keys, so {"1":"x"} gives key 1 and a
	 * non-numeric key makes the parse fail; getter only, null when absent.
	 */
	private Map<Integer, String> typesOfEmployment;
	/**
	 * Two parts of the present salary as separate strings; the bean never combines or parses them.
	 */
	private String lacSalary;
	private String thousandSalary;
	/**
	 * Both experience fields are boxed Integer but their setters take int, so they are null only
	 * when a reply lacked the key; unboxing a null getter result throws.
	 */
	private Integer workExpInYear;
	private Integer workExpInMonth;
	/**
	 * skillSet is one string, not an array like the other selections.
	 */
	private String skillSet;
	private String txtDescription;
	private String dreamCompanies;
	/**
	 * Passport and permit answers are all strings, so the expiry year is not range-checked here.
	 */
	private String passportAvailability;
	private String passportExpiryYear;
	private String workPermit;
	private String workPermitId;
	private String gccLicence;
	/**
	 * usrAdNetStatus, docModifiedTimeStr, txtDescription and the two flags below have only
	 * getters, so they come from a reply and go out again only when that same instance is
	 * serialized.
	 */
	private String usrAdNetStatus;
	private String usrAdLastModifiedTime;
	private String docModifiedTimeStr;
	private String savedResumePath;
	/**
	 * Primitive booleans: a missing key leaves false, so an absent resumeUploaded reads as no
	 * resume rather than unknown.
	 */
	private boolean resumeUploaded;
	private boolean applyInterventionRequired;
	/**
	 * The JSON key comes from this field name, isImageChanged, not from the accessor names, so
	 * renaming the field changes the key sent.
	 */
	private boolean isImageChanged;
	private String widgetName;
	/**
	 * Lists stay null when their keys are absent, and iterating one that is null throws.
	 */
	private List<CandidateEmploymentDetailsFormBean> employmentDetailList;
	private List<CandidateSelectedEducationFormBean> gradList;
	private List<CandidateSelectedEducationFormBean> postGradList;
	private List<Certificates> certificates;
	private List<LanguageDetails> languageDetails;

	public Long getAdId() {
		return adId;
	}

	public void setAdId(Long adId) {
		this.adId = adId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getLoginSrNo() {
		return loginSrNo;
	}

	public void setLoginSrNo(String loginSrNo) {
		this.loginSrNo = loginSrNo;
	}

	public String getLoginEmail() {
		return loginEmail;
	}

	public void setLoginEmail(String loginEmail) {
		this.loginEmail = loginEmail;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCommunicationEmail() {
		return communicationEmail;
	}

	public void setCommunicationEmail(String communicationEmail) {
		this.communicationEmail = communicationEmail;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMobileCountryCode() {
		return mobileCountryCode;
	}

	public void setMobileCountryCode(String mobileCountryCode) {
		this.mobileCountryCode = mobileCountryCode;
	}

	/**
	 * Returns the array itself, so writing into it changes the bean's selection.
	 */
	public String[] getFunctionalAreaId() {
		return functionalAreaId;
	}

	public void setFunctionalAreaId(String[] functionalAreaId) {
		this.functionalAreaId = functionalAreaId;
	}

	public String[] getFunctionalAreaName() {
		return functionalAreaName;
	}

	public void setFunctionalAreaName(String[] functionalAreaName) {
		this.functionalAreaName = functionalAreaName;
	}

	public String getFunctionalAreaOther() {
		return functionalAreaOther;
	}

	public void setFunctionalAreaOther(String functionalAreaOther) {
		this.functionalAreaOther = functionalAreaOther;
	}

	public String[] getFuncAreaSpecId() {
		return funcAreaSpecId;
	}

	public void setFuncAreaSpecId(String[] funcAreaSpecId) {
		this.funcAreaSpecId = funcAreaSpecId;
	}

	public String[] getFuncAreaSpecName() {
		return funcAreaSpecName;
	}

	public void setFuncAreaSpecName(String[] funcAreaSpecName) {
		this.funcAreaSpecName = funcAreaSpecName;
	}

	public String getFuncAreaSpecOther() {
		return funcAreaSpecOther;
	}

	public void setFuncAreaSpecOther(String funcAreaSpecOther) {
		this.funcAreaSpecOther = funcAreaSpecOther;
	}

	public String getCurLocationId() {
		return curLocationId;
	}

	public void setCurLocationId(String curLocationId) {
		this.curLocationId = curLocationId;
	}

	public String getCurLocationName() {
		return curLocationName;
	}

	public void setCurLocationName(String curLocationName) {
		this.curLocationName = curLocationName;
	}

	public String getCurLocOther() {
		return curLocOther;
	}

	public void setCurLocOther(String curLocOther) {
		this.curLocOther = curLocOther;
	}

	public String getPrefLocationId() {
		return prefLocationId;
	}

	public void setPrefLocationId(String prefLocationId) {
		this.prefLocationId = prefLocationId;
	}

	public String[] getPrefLocationName() {
		return prefLocationName;
	}

	public void setPrefLocationName(String[] prefLocationName) {
		this.prefLocationName = prefLocationName;
	}

	public String getPrefLocOther() {
		return prefLocOther;
	}

	public void setPrefLocOther(String prefLocOther) {
		this.prefLocOther = prefLocOther;
	}

	public String[] getCurrentIndustryId() {
		return currentIndustryId;
	}

	public void setCurrentIndustryId(String[] currentIndustryId) {
		this.currentIndustryId = currentIndustryId;
	}

	public String[] getCurrentIndustryName() {
		return currentIndustryName;
	}

	public void setCurrentIndustryName(String[] currentIndustryName) {
		this.currentIndustryName = currentIndustryName;
	}

	public String getCurrentIndustryOther() {
		return currentIndustryOther;
	}

	public void setCurrentIndustryOther(String currentIndustryOther) {
		this.currentIndustryOther = currentIndustryOther;
	}

	public Map<String, ArrayList<String>> getCurrentIndustryMapValues() {
		return currentIndustryMapValues;
	}

	public String getCurrentRole() {
		return currentRole;
	}

	public void setCurrentRole(String currentRole) {
		this.currentRole = currentRole;
	}

	public String[] getCurrentRoleMapId() {
		return currentRoleMapId;
	}

	public void setCurrentRoleMapId(String[] currentRoleMapId) {
		this.currentRoleMapId = currentRoleMapId;
	}

	public String getCurrentRoleOther() {
		return currentRoleOther;
	}

	public void setCurrentRoleOther(String currentRoleOther) {
		this.currentRoleOther = currentRoleOther;
	}

	public String getPreferredRoles() {
		return preferredRoles;
	}

	public void setPreferredRoles(String preferredRoles) {
		this.preferredRoles = preferredRoles;
	}

	public String[] getPreferredRolesMapId() {
		return preferredRolesMapId;
	}

	public void setPreferredRolesMapId(String[] preferredRolesMapId) {
		this.preferredRolesMapId = preferredRolesMapId;
	}

	public String getPreferredRoleOther() {
		return preferredRoleOther;
	}

	public void setPreferredRoleOther(String preferredRoleOther) {
		this.preferredRoleOther = preferredRoleOther;
	}

	public String getPreferedEmploymentType() {
		return preferedEmploymentType;
	}

	public void setPreferedEmploymentType(String preferedEmploymentType) {
		this.preferedEmploymentType = preferedEmploymentType;
	}

	public String getPreferedSalary() {
		return preferedSalary;
	}

	public String getPreferedWorkedType() {
		return preferedWorkedType;
	}

	public void setPreferedWorkedType(String preferedWorkedType) {
		this.preferedWorkedType = preferedWorkedType;
	}

	/**
	 * Setter only: the value goes out in the body, and nothing in this class can read it back.
	 */
	public void setPresSalary(String presSalary) {
		this.presSalary = presSalary;
	}

	public Map<Integer, String> getTypesOfEmployment() {
		return typesOfEmployment;
	}

	public String getLacSalary() {
		return lacSalary;
	}

	public void setLacSalary(String lacSalary) {
		this.lacSalary = lacSalary;
	}

	public String getThousandSalary() {
		return thousandSalary;
	}

	public void setThousandSalary(String thousandSalary) {
		this.thousandSalary = thousandSalary;
	}

	public Integer getWorkExpInYear() {
		return workExpInYear;
	}

	/**
	 * Autoboxes the int, so after this call the getter cannot return null.
	 */
	public void setWorkExpInYear(int workExpInYear) {
		this.workExpInYear = workExpInYear;
	}

	public Integer getWorkExpInMonth() {
		return workExpInMonth;
	}

	public void setWorkExpInMonth(int workExpInMonth) {
		this.workExpInMonth = workExpInMonth;
	}

	public String getSkillSet() {
		return skillSet;
	}

	public void setSkillSet(String skillSet) {
		this.skillSet = skillSet;
	}

	public String getTxtDescription() {
		return txtDescription;
	}

	public String getDreamCompanies() {
		return dreamCompanies;
	}

	public void setDreamCompanies(String dreamCompanies) {
		this.dreamCompanies = dreamCompanies;
	}

	public String getPassportAvailability() {
		return passportAvailability;
	}

	public void setPassportAvailability(String passportAvailability) {
		this.passportAvailability = passportAvailability;
	}

	public String getPassportExpiryYear() {
		return passportExpiryYear;
	}

	public void setPassportExpiryYear(String passportExpiryYear) {
		this.passportExpiryYear = passportExpiryYear;
	}

	public String getWorkPermit() {
		return workPermit;
	}

	public void setWorkPermit(String workPermit) {
		this.workPermit = workPermit;
	}

	public String getWorkPermitId() {
		return workPermitId;
	}

	public void setWorkPermitId(String workPermitId) {
		this.workPermitId = workPermitId;
	}

	public String getGccLicence() {
		return gccLicence;
	}

	public void setGccLicence(String gccLicence) {
		this.gccLicence = gccLicence;
	}

	public String getUsrAdNetStatus() {
		return usrAdNetStatus;
	}

	public String getUsrAdLastModifiedTime() {
		return usrAdLastModifiedTime;
	}

	public void setUsrAdLastModifiedTime(String usrAdLastModifiedTime) {
		this.usrAdLastModifiedTime = usrAdLastModifiedTime;
	}

	public String getDocModifiedTimeStr() {
		return docModifiedTimeStr;
	}

	public String getSavedResumePath() {
		return savedResumePath;
	}

	public void setSavedResumePath(String savedResumePath) {
		this.savedResumePath = savedResumePath;
	}

	public boolean isResumeUploaded() {
		return resumeUploaded;
	}

	public boolean isApplyInterventionRequired() {
		return applyInterventionRequired;
	}

	public boolean isImageChanged() {
		return isImageChanged;
	}

	public void setIsImageChanged(boolean isImageChanged) {
		this.isImageChanged = isImageChanged;
	}

	public String getWidgetName() {
		return widgetName;
	}

	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing employers through it
	 * changes what this bean later sends.
	 */
	public List<CandidateEmploymentDetailsFormBean> getEmploymentDetailList() {
		return employmentDetailList;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setEmploymentDetailList(List<CandidateEmploymentDetailsFormBean> employmentDetailList) {
		this.employmentDetailList = employmentDetailList;
	}

	public List<CandidateSelectedEducationFormBean> getGradList() {
		return gradList;
	}

	public void setGradList(List<CandidateSelectedEducationFormBean> gradList) {
		this.gradList = gradList;
	}

	public List<CandidateSelectedEducationFormBean> getPostGradList() {
		return postGradList;
	}

	public void setPostGradList(List<CandidateSelectedEducationFormBean> postGradList) {
		this.postGradList = postGradList;
	}

	public List<Certificates> getCertificates() {
		return certificates;
	}

	public void setCertificates(List<Certificates> certificates) {
		this.certificates = certificates;
	}

	public List<LanguageDetails> getLanguageDetails() {
		return languageDetails;
	}

	public void setLanguageDetails(List<LanguageDetails> languageDetails) {
		this.languageDetails = languageDetails;
	}

}
