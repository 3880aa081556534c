/*
 * Holds one profile-view notification entry as eleven string fields with getters and setters. It
 * matches RecruiterActionProfileViewsDTO except that recruitersMap is a single String here, and it
 * neither extends BaseDTO nor carries recEmailId. The flags and the count are kept as text, so
 * callers interpret their values.
 */
package com.cytavia.model;

public class ProfileView {
    private String notificationId;
    
    /**
     * Kept as a string; this class gives no boolean meaning to its value.
     */
    private String readFlag;
    
    private String importantFlag;
    
    private String jobId;
    
    private String subject;
    
    private String folder;
    
    private String creationTime;
    
    /**
     * The field name starts with a capital letter, unlike its neighbours, but the accessors are
     * still getEmployerName and setEmployerName.
     */
    private String EmployerName;
    
    /**
     * A string, so any arithmetic on the count needs parsing first.
     */
    private String notificationCount;
    
    private String employerActionOnJobApply;
    
    /**
     * Holds the whole recruiter data as one string, whereas RecruiterActionProfileViewsDTO keeps a
     * HashMap under the same name.
     */
    private String recruitersMap;
    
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
        // Assigns without "this." because the capitalised field name differs from the parameter
        // name.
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
    
    public String getRecruitersMap() {
        return recruitersMap;
    }
    
    public void setRecruitersMap(String recruitersMap) {
        this.recruitersMap = recruitersMap;
    }
}
