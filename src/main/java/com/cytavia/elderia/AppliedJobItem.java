/*
 * Holds one applied-job entry built from element i of a JSON array, and is Serializable so it can
 * be passed between components.
 */
package com.cytavia.elderia;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppliedJobItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	String location="";
	String workExp2="";
	String companyName="";
	String skill="";
	String title="";
	String adId="";
	String appliedJobStatus="";
	String workExp="";

	/**
	 * Only keys present in the object are copied, so missing ones leave the empty-string default.
	 * The location comes from "locationStr". An index past the array or an element that is not an
	 * object throws JSONException.
	 */
	public AppliedJobItem(int i, JSONArray mJsonArray) throws JSONException {
		JSONObject jsonObj = mJsonArray.getJSONObject(i);
		if(jsonObj.has("locationStr"))
			this.location = jsonObj.getString("locationStr");

		if(jsonObj.has("workExp2"))
			this.workExp2 = jsonObj.getString("workExp2");

		if(jsonObj.has("companyName"))
			this.companyName = jsonObj.getString("companyName");

		if(jsonObj.has("skill"))
			this.skill = jsonObj.getString("skill");

		if(jsonObj.has("title"))
			this.title = jsonObj.getString("title");

		if(jsonObj.has("adId"))
			this.adId = jsonObj.getString("adId");

		if(jsonObj.has("appliedJobStatus"))
			this.appliedJobStatus = jsonObj.getString("appliedJobStatus");

		if(jsonObj.has("workExp"))
			this.workExp = jsonObj.getString("workExp");


		
	}

}
