/*
 * Wraps a single list of org.json JSONObject entries, which stays null until setmParseAutoList
 * stores a list reference.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;

import org.json.JSONObject;

public class JBCompanyAutoSuggWithIdDTO extends BaseDTO {

	private ArrayList<JSONObject> mParseAutoList;

	public ArrayList<JSONObject> getmParseAutoList() {
		return mParseAutoList;
	}

	public void setmParseAutoList(ArrayList<JSONObject> mParseAutoList) {
		this.mParseAutoList = mParseAutoList;
	}
}
