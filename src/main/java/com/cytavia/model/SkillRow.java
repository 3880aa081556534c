package com.cytavia.model;

/**
 * One skill keyword of the skill-search autosuggest (keys count, skillName).
 */
public class SkillRow {

	private String count;
	private String skillName;

	public void setCount(String count) {
		this.count = count;
	}

	public String getSkillName() {
		return skillName;
	}

	public void setSkillName(String skillName) {
		this.skillName = skillName;
	}

}
