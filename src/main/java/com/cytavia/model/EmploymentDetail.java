package com.cytavia.model;

/**
 * Plain holder for one employment record: sequence and ad ids, organization id and name,
 * employment type, deleted and current-employer markers, transmit status, create and modify dates,
 * and notice period. All eleven fields are strings copied in and out without parsing, so dates and
 * periods keep whatever format the caller used, and unset fields are null.
 */
public class EmploymentDetail {
	private String empSeqId;
	private String adId;
	private String organizationId;
	private String organizationName;
	private String employmentType;
	/**
	 * isDeleted and isCurrentEmployer are strings rather than booleans; nothing here restricts
	 * their values, so callers must agree on the text meaning true and false.
	 */
	private String isDeleted;
	private String isCurrentEmployer;
	private String transmitStatus;
	
	/**
	 * createDate and modifyDate are independent strings; no setter refreshes modifyDate when
	 * another field changes.
	 */
	private String createDate;
	private String modifyDate;
	/**
	 * Free text with no numeric or unit check.
	 */
	private String noticePeriod;

	public String getEmpSeqId() {
		return empSeqId;
	}

	public void setEmpSeqId(String empSeqId) {
		this.empSeqId = empSeqId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	public String getEmploymentType() {
		return employmentType;
	}

	public void setEmploymentType(String employmentType) {
		this.employmentType = employmentType;
	}

	public String getOrganizationName() {
		return organizationName;
	}

	public void setOrganizationName(String organizationName) {
		this.organizationName = organizationName;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	public String getIsCurrentEmployer() {
		return isCurrentEmployer;
	}

	public void setIsCurrentEmployer(String isCurrentEmployer) {
		this.isCurrentEmployer = isCurrentEmployer;
	}

	public String getTransmitStatus() {
		return transmitStatus;
	}

	public void setTransmitStatus(String transmitStatus) {
		this.transmitStatus = transmitStatus;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getNoticePeriod() {
		return noticePeriod;
	}

	public void setNoticePeriod(String noticePeriod) {
		this.noticePeriod = noticePeriod;
	}
}
