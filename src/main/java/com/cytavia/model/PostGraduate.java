/*
 * Holds one postgraduate education record as fourteen string fields, each with a getter and
 * setter. It does not extend BaseDTO and has no Parcel support. Every value, including percent,
 * year and dates, stays as text, and nothing here validates or converts it.
 */
package com.cytavia.model;

public class PostGraduate {
    /**
     * Kept as a string like the other id fields, so comparing ids here means comparing text.
     */
    private String eduSeqId;
    private String adId;
    private String courseClassId;
    private String courseId;
    private String courseSpecId;
    /**
     * Sits beside courseSpecId as a separate free-text value. Nothing in this class ties the two
     * together or checks that only one of them is set.
     */
    private String courseSpecOther;
    /**
     * A string, so a value such as "72.5" must be parsed by whoever needs the number.
     */
    private String coursePercent;
    private String courseType;
    private String instituteId;
    /**
     * Stored independently of instituteId, and no rule here chooses between the two.
     */
    private String instituteOther;
    /**
     * Kept as text with no format check, so "2015" and "15" are both accepted unchanged.
     */
    private String passingYear;
    private String transmitStatus;
    /**
     * Both date fields are plain strings, and no date format is parsed or enforced here.
     */
    private String createDate;
    private String modifyDate;
    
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
}
