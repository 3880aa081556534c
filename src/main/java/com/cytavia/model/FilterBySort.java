package com.cytavia.model;

/**
 * One row of a filter list: its label (key), whether it is ticked, and the JSON it came from.
 */
public class FilterBySort {

	private String key;
	private boolean check;
	private Object mObject;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public Object getmObject() {
		return mObject;
	}

	public void setmObject(Object mObject) {
		this.mObject = mObject;
	}

}
