/*
 * Plain mutable holder for one industry cluster, filled through setters. All four values are
 * strings, and three of them have getters while actualName has only a setter.
 */
package com.cytavia.model.topindustry;

/**
 * One industry cluster of allIndustryJobsCount: its key (catId), name, count and actualName.
 */
public class LanguageDTO {

	private String catId;
	private String name;
	/**
	 * The count is kept as text, so it must be parsed before any arithmetic.
	 */
	private String allCount;
	private String actualName;

	public String getCatId() {
		return catId;
	}

	public void setCatId(String catId) {
		this.catId = catId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public void setActualName(String actualName) {
		this.actualName = actualName;
	}

}
