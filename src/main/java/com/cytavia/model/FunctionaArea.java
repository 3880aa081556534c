package com.cytavia.model;

/**
 * One option in a functional-area list, shaped like CountryLoctionData but with an extra integer
 * parentCode. Values are stored and returned unchanged, and unset string fields are null.
 */
public class FunctionaArea {
	private String codeValue;
	/**
	 * dispCategoryId and displayOrder are primitive ints and read 0 when never set.
	 */
	private int dispCategoryId;
	private String displayName;
	private int displayOrder;
	private String isOther;
	/**
	 * parentCode is an int whereas codeValue is a String, so comparing the two requires converting
	 * one; unset, parentCode reads 0.
	 */
	private int parentCode;
	private String selectable;

	public String getCodeValue() {
		return codeValue;
	}

	public void setCodeValue(String codeValue) {
		this.codeValue = codeValue;
	}

	public int getDispCategoryId() {
		return dispCategoryId;
	}

	public void setDispCategoryId(int dispCategoryId) {
		this.dispCategoryId = dispCategoryId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public String getIsOther() {
		return isOther;
	}

	public void setIsOther(String isOther) {
		this.isOther = isOther;
	}

	public int getParentCode() {
		return parentCode;
	}

	public void setParentCode(int parentCode) {
		this.parentCode = parentCode;
	}

	public String getSelectable() {
		return selectable;
	}

	public void setSelectable(String selectable) {
		this.selectable = selectable;
	}
}
