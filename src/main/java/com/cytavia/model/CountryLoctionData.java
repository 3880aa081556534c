package com.cytavia.model;

/**
 * Plain holder for one country or location option: a code value, display name, category id and
 * display order, plus isOther and selectable markers kept as strings. Accessors copy values in and
 * out unchanged.
 */
public class CountryLoctionData {
	private String codeValue;
	/**
	 * dispCategoryId and displayOrder are primitive ints, so an entry never given one reads 0 and
	 * cannot be told apart from an explicit 0.
	 */
	private int dispCategoryId;
	private String displayName;
	private int displayOrder;
	/**
	 * isOther and selectable are strings, not booleans; whatever text was set is returned, and
	 * nothing here interprets it.
	 */
	private String isOther;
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

	public String getSelectable() {
		return selectable;
	}

	public void setSelectable(String selectable) {
		this.selectable = selectable;
	}
}
