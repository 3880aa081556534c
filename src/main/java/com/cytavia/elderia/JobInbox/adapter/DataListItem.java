/*
 * Plain holder for one job entry's display fields, filled through one of two constructors and read
 * or changed through getters and setters. DataNames extends it and builds instances in its
 * grouping methods, storing the recency group label in ifType and a month-form date in manageDate.
 * No field is validated, so any of them may be null.
 */
package com.cytavia.elderia.JobInbox.adapter;

public class DataListItem {

    /**
     * One-based index of the job within the list it was built from, when DataNames creates it.
     */
    private int id;
    private String title;
    private String conpanyName;
    private String experience;
    private String location;
    private String skills;
    private String jobId;
    private String manageDate;
    /**
     * Holds the group label chosen by DataNames, such as "Today", "Last Week" or "Older", so an
     * item can be matched to its section.
     */
    private String ifType;
    /**
     * Free-form day text: groupDataAppliedSimilar stores the gap, for example " 3d ", while
     * groupData copies the source job's own day value.
     */
    private String day;
    private String jobFunction;

    /**
     * industry, jobFunction and jobRole are set only by the thirteen-argument constructor; the
     * shorter one leaves them null.
     */
    private String industry;
    private String jobRole;

    /**
     * Argument order differs from field order: day comes fourth, right after the company name, so
     * callers must pass it in that position.
     */
    public DataListItem(int id, String title, String conpanyName,String day, String experience, String location, String skills, String jobId, String manageDate, String ifType, String industry,String jobFunction,String jobRole) {
        this.id = id;
        this.title = title;
        this.conpanyName = conpanyName;
        this.day=day;
        this.experience = experience;
        this.location = location;
        this.skills = skills;
        this.jobId = jobId;
        this.manageDate = manageDate;
        this.ifType = ifType;
        this.industry=industry;
        this.jobFunction=jobFunction;
        this.jobRole=jobRole;

    }

    /**
     * Shorter form for entries with no industry, job function or role, which stay null.
     */
    public DataListItem(int id, String title, String conpanyName,String day, String experience, String location, String skills, String jobId, String manageDate, String ifType) {
        this.id = id;
        this.title = title;
        this.conpanyName = conpanyName;
        this.day=day;
        this.experience = experience;
        this.location = location;
        this.skills = skills;
        this.jobId = jobId;
        this.manageDate = manageDate;
        this.ifType = ifType;

    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getConpanyName() {
        return conpanyName;
    }

    public void setConpanyName(String conpanyName) {
        this.conpanyName = conpanyName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSkills() {
        return skills;
    }

    public void setSkills(String skills) {
        this.skills = skills;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getManageDate() {
        return manageDate;
    }

    public void setManageDate(String manageDate) {
        this.manageDate = manageDate;
    }

    public String getIfType() {
        return ifType;
    }

    public void setIfType(String ifType) {
        this.ifType = ifType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getJobFunction() {
        return jobFunction;
    }

    public void setJobFunction(String jobFunction) {
        this.jobFunction = jobFunction;
    }

    public String getJobRole() {
        return jobRole;
    }

    public void setJobRole(String jobRole) {
        this.jobRole = jobRole;
    }
}
