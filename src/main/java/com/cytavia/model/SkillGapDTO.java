/*
 * Holds skill data for one ad: an id, an array of skill values, a keySkills string and an error
 * message. The three-argument constructor fills all fields except errMsg, while the no-argument
 * constructor leaves every field null.
 */
package com.cytavia.model;

public class SkillGapDTO extends BaseDTO {
    
    private String adId;
    
    /**
     * An array stored by reference in both the constructor and the setter, so later changes made
     * by the caller show through the getter.
     */
    private String[] skillValues;

    private String keySkills;
    
    private String errMsg;

    /**
     * Leaves every field null for setter-based filling.
     */
    public SkillGapDTO() {};
    
    /**
     * Sets the three data fields, leaving errMsg null until setErrMsg is called.
     */
    public SkillGapDTO(String adId, String[] skillValues,String keySkills) {
        this.adId = adId;
        this.skillValues = skillValues;
        this.keySkills = keySkills;
    }

    public String getKeySkills() {
        return keySkills;
    }

    public void setKeySkills(String keySkills) {
        this.keySkills = keySkills;
    }

    public String[] getSkillValues() {
        return skillValues;
    }

    public void setSkillValues(String[] skillValues) {
        this.skillValues = skillValues;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
    
    public String getErrMsg() {
        return errMsg;
    }
    
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }    
}
