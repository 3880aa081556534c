package com.cytavia.model;

/**
 * Item for a selectable dialog list: display text, an id, whether it can be selected and whether
 * it currently is, an isOther marker and an extra added string.
 */
public class DialogDataDTO {
	private String dataString;
	private String dataId;
	/**
	 * Written by two setters, setIsSelectable and setSelectable, which both assign this same
	 * field.
	 */
	private boolean isSelectable;
	/**
	 * Starts unselected; isSelected returns false until setIsSelected(true).
	 */
	private boolean isSelected = false;
	/**
	 * isOther and addedString start as empty strings, not null; isOther is written only through
	 * setOther.
	 */
	private String isOther = "";
	private String addedString = "";

	public String getIsOther() {
		return isOther;
	}

	public String getAddedString() {
		return addedString;
	}

	public void setAddedString(String addedString) {
		this.addedString = addedString;
	}

	public void setIsSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

	public String getDataString() {
		return dataString;
	}

	public void setDataString(String dataString) {
		this.dataString = dataString;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public boolean isSelectable() {
		return isSelectable;
	}

	public void setSelectable(boolean isSelectable) {
		this.isSelectable = isSelectable;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setOther(String any) {
		isOther = any;
	}

}
