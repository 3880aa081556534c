/*
 * Holds one recruiter action or profile-view notification as string fields, plus a HashMap of
 * recruiter details and a recruiter email id. It shares its field set with ProfileView but extends
 * BaseDTO and keeps recruitersMap as a map rather than a string.
 */
package com.cytavia.model;

import java.util.HashMap;

public class RecruiterActionProfileViewsDTO extends BaseDTO {

    private String notificationId;

    private String readFlag;

    private String importantFlag;

    private String jobId;

    private String subject;

    private String folder;

    private String creationTime;

    /**
     * Capitalised name kept as written; the accessors still use the getEmployerName and
     * setEmployerName form.
     */
    private String EmployerName;

    /**
     * Stored as text, so counts are not summed or compared numerically here.
     */
    private String notificationCount;

    private String employerActionOnJobApply;

    /**
     * A String-to-String HashMap that the getter returns by reference, so any caller's changes
     * show up in this object.
     */
    private HashMap<String, String> recruitersMap;

    /**
     * Null until setRecEmailId is called; neither setter nor getter checks its format.
     */
    private String recEmailId;

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getReadFlag() {
        return readFlag;
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getImportantFlag() {
        return importantFlag;
    }

    public void setImportantFlag(String importantFlag) {
        this.importantFlag = importantFlag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getEmployerName() {
        return EmployerName;
    }

    public void setEmployerName(String employerName) {
        // Needs no "this." because the field name's capital E sets it apart from the parameter.
        EmployerName = employerName;
    }

    public String getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(String notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getEmployerActionOnJobApply() {
        return employerActionOnJobApply;
    }

    public void setEmployerActionOnJobApply(String employerActionOnJobApply) {
        this.employerActionOnJobApply = employerActionOnJobApply;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public HashMap<String, String> getRecruitersMap() {
        return recruitersMap;
    }

    public void setRecruitersMap(HashMap<String, String> recruitersMap) {
        this.recruitersMap = recruitersMap;
    }

    public void setRecEmailId(String recEmailId) {
        this.recEmailId = recEmailId;
    }

    public String getRecEmailId() {
        return recEmailId;
    }
}
