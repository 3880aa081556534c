/*
 * Serializable bean carrying one education entry as eighteen string fields: entry, course, class,
 * specialisation, institute and institute-category ids, free-text other values, two percentages,
 * passing year, course type and its value, transmit status, and names for course, specialisation
 * and institute. Each getter and setter reads or writes its field directly. No value is parsed,
 * trimmed or checked, so a year or percentage stays exactly the text the caller supplied, and
 * unset fields are null.
 */
package com.cytavia.model;

import java.io.Serializable;

public class CandidateSelectedEducationFormBean implements Serializable {
	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -5997313211613319751L;

	private String eduSeqId;
	private String adId;
	private String courseClassId;
	private String courseId;
	private String courseName;
	private String courseSpecId;
	private String courseSpecOther;
	/**
	 * coursePercent and passingPercentage are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private String coursePercent;
	private String courseType;
	/**
	 * courseTypeValue is stored independently of courseType, and nothing here keeps the two
	 * consistent.
	 */
	private String courseTypeValue;
	private String instituteId;
	private String instituteOther;
	private String passingYear;
	private String passingPercentage;
	private String transmitStatus;
	private String instituteCategoryId;
	/**
	 * Name fields sit beside their id counterparts but are set separately, so a name can be null
	 * or disagree while its id is set.
	 */
	private String courseSpecName;
	private String instituteName;

	public String getCourseTypeValue() {
		return courseTypeValue;
	}

	public void setCourseTypeValue(String courseTypeValue) {
		this.courseTypeValue = courseTypeValue;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseSpecName() {
		return courseSpecName;
	}

	public void setCourseSpecName(String courseSpecName) {
		this.courseSpecName = courseSpecName;
	}

	public String getInstituteName() {
		return instituteName;
	}

	public void setInstituteName(String instituteName) {
		this.instituteName = instituteName;
	}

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

	public String getInstituteCategoryId() {
		return instituteCategoryId;
	}

	public void setInstituteCategoryId(String instituteCategoryId) {
		this.instituteCategoryId = instituteCategoryId;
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

	public String getPassingPercentage() {
		return passingPercentage;
	}

	public void setPassingPercentage(String passingPercentage) {
		this.passingPercentage = passingPercentage;
	}

	public String getTransmitStatus() {
		return transmitStatus;
	}

	public void setTransmitStatus(String transmitStatus) {
		this.transmitStatus = transmitStatus;
	}

	/**
	 * Static, so it reads the class constant without needing an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
