/*
 * Holds the fields of one saved-job entry, read from the JSON object at a given index of a
 * JSONArray, and can be serialized.
 */
package com.cytavia.elderia;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedJobItem implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public SavedJobItem(int indexpos, JSONArray mJsonArray) throws JSONException {
		
		// Throws JSONException when indexpos is out of range or the element is not an object; keys
		// missing from the object are skipped.
		JSONObject jsonObj = mJsonArray.getJSONObject(indexpos);

		if (jsonObj.has("adId")) {
			adId = jsonObj.getString("adId");
		}
		
		if (jsonObj.has("appliedStatus")) {
			appliedStatus = jsonObj.getString("appliedStatus");
		}
		
		if (jsonObj.has("companyName")) {
			companyName = jsonObj.getString("companyName");
		}
		
		if (jsonObj.has("locationStr")) {
			location = jsonObj.getString("locationStr");
		}
		
		if (jsonObj.has("skill")) {
			skill = jsonObj.getString("skill");
		}
		
		if (jsonObj.has("title")) {
			title = jsonObj.getString("title");
		}
		
		if (jsonObj.has("workExp")) {
			workExp = jsonObj.getString("workExp");
		}
		
		if (jsonObj.has("workExp2")) {
			workExp2 = jsonObj.getString("workExp2");
		}
		
	}
		
	/**
	 * These initializers run before the constructor body despite their position, so any key absent
	 * from the JSON leaves its field as "" rather than null.
	 */
	String adId       		= "";
	String appliedStatus 	= "";
	String companyName   	= "";
	String location      	= "";
	String skill         	= "";
	String title         	= "";
	String workExp 			= "";
	String workExp2 		= "";

}
