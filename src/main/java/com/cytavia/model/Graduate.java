package com.cytavia.model;

/**
 * Plain holder for one education record with fourteen string fields: sequence and ad ids, course,
 * class, specialisation and institute ids, free-text other entries, passing year, course type and
 * percent, transmit status, and create and modify dates. Twelve of these share names with
 * CandidateSelectedEducationFormBean; this class adds create and modify dates and lacks that
 * bean's display names, course type value, passing percentage and institute category. Accessors
 * read and write fields directly, so unset fields are null.
 */
public class Graduate {
	private String eduSeqId;
	private String adId;
	private String courseId;
	private String courseClassId;
	/**
	 * Stored as text, so it is never range-checked and sorts as a string: "2009" comes before
	 * "2010", but "999" sorts after "2010".
	 */
	private String passingYear;
	private String instituteId;
	private String createDate;
	private String modifyDate;
	private String courseSpecId;
	/**
	 * courseSpecOther and instituteOther are separate from courseSpecId and instituteId; nothing
	 * here clears one when the other is set.
	 */
	private String courseSpecOther;
	private String instituteOther;
	private String transmitStatus;
	private String courseType;
	/**
	 * Unparsed text; a value such as "85.5" must be parsed by the caller before any arithmetic.
	 */
	private String coursePercent;

	public String getEduSeqId() {
		return eduSeqId;
	}

	public void setEduSeqId(String eduSeqId) {
		this.eduSeqId = eduSeqId;
	}

	public String getAdId() {
		return adId;
	}

	public void setAdId(String adId) {
		this.adId = adId;
	}

	public String getCourseClassId() {
		return courseClassId;
	}

	public void setCourseClassId(String courseClassId) {
		this.courseClassId = courseClassId;
	}

	public String getCourseId() {
		return courseId;
	}

	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}

	public String getCourseSpecId() {
		return courseSpecId;
	}

	public void setCourseSpecId(String courseSpecId) {
		this.courseSpecId = courseSpecId;
	}

	public String getCourseSpecOther() {
		return courseSpecOther;
	}

	public void setCourseSpecOther(String courseSpecOther) {
		this.courseSpecOther = courseSpecOther;
	}

	public String getCoursePercent() {
		return coursePercent;
	}

	public void setCoursePercent(String coursePercent) {
		this.coursePercent = coursePercent;
	}

	public String getCourseType() {
		return courseType;
	}

	public void setCourseType(String courseType) {
		this.courseType = courseType;
	}

	public String getInstituteId() {
		return instituteId;
	}

	public void setInstituteId(String instituteId) {
		this.instituteId = instituteId;
	}

	public String getInstituteOther() {
		return instituteOther;
	}

	public void setInstituteOther(String instituteOther) {
		this.instituteOther = instituteOther;
	}

	public String getPassingYear() {
		return passingYear;
	}

	public void setPassingYear(String passingYear) {
		this.passingYear = passingYear;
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

	public String getTransmitStatus() {
		return transmitStatus;
	}

	public void setTransmitStatus(String transmitStatus) {
		this.transmitStatus = transmitStatus;
	}

}
