package com.cytavia.model;

import java.util.ArrayList;

/**
 * BaseDTO subtype carrying one list of FunctionaArea entries; null until set, and the setter keeps
 * the caller's list itself, so later edits to that list show through.
 */
public class FunctionaAreaList extends BaseDTO {
	private ArrayList<FunctionaArea> mFunctionaAreaList;

	public ArrayList<FunctionaArea> getmFunctionaAreaList() {
		return mFunctionaAreaList;
	}

	public void setmFunctionaAreaList(
			ArrayList<FunctionaArea> mFunctionaAreaList) {
		this.mFunctionaAreaList = mFunctionaAreaList;
	}

}
