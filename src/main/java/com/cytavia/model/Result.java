/*
 * Holds one company salary result as boxed Integer and Float values plus strings. Because the
 * numbers are boxed, each can be null, which is different from zero. Nothing here links the
 * minimum, maximum and mean or checks that they are consistent.
 */
package com.cytavia.model;

public class Result extends BaseDTO {
    /**
     * Integer rather than int, so an unset id reads null; unboxing it with "int id =
     * getCompanyId();" throws NullPointerException.
     */
    private Integer companyId;
    private String companyName;
    private String companyLogo;
    private String salaryTitle;
    private String employeeDesignation;
    /**
     * Boxed Float, so an unrated company can be told apart from one rated 0.0.
     */
    private Float cmpRating;
    /**
     * Boxed like the rating, and nothing here requires a rating to exist when this is non-null.
     */
    private Integer noRatedBy;
    private String companyURL;
    /**
     * No check keeps salaryMin at or below salaryMax: setting 50000 and 40000 is accepted
     * unchanged.
     */
    private Integer salaryMin;
    private Integer salaryMax;
    /**
     * Stored as given, not computed from the minimum and maximum, so min 40000 and max 60000 can
     * sit beside any mean.
     */
    private Float salaryMean;
    private String faName;
    private String roleGroupName;

    public String getCompanyURL() {
        return companyURL;
    }

    public void setCompanyURL(String companyURL) {
        this.companyURL = companyURL;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Integer companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getSalaryTitle() {
        return salaryTitle;
    }

    public void setSalaryTitle(String salaryTitle) {
        this.salaryTitle = salaryTitle;
    }

    public String getEmployeeDesignation() {
        return employeeDesignation;
    }

    public void setEmployeeDesignation(String employeeDesignation) {
        this.employeeDesignation = employeeDesignation;
    }

    public Float getCmpRating() {
        return cmpRating;
    }

    public void setCmpRating(Float cmpRating) {
        this.cmpRating = cmpRating;
    }

    public Integer getNoRatedBy() {
        return noRatedBy;
    }

    public void setNoRatedBy(Integer noRatedBy) {
        this.noRatedBy = noRatedBy;
    }

    public Integer getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(Integer salaryMin) {
        this.salaryMin = salaryMin;
    }

    public Integer getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(Integer salaryMax) {
        this.salaryMax = salaryMax;
    }

    public Float getSalaryMean() {
        return salaryMean;
    }

    public void setSalaryMean(Float salaryMean) {
        this.salaryMean = salaryMean;
    }

    public String getFaName() {
        return faName;
    }

    public void setFaName(String faName) {
        this.faName = faName;
    }

    public String getRoleGroupName() {
        return roleGroupName;
    }

    public void setRoleGroupName(String roleGroupName) {
        this.roleGroupName = roleGroupName;
    }
}
