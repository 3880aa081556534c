/*
 * Holds one recommended job, taken from element i of a JSON array, as serializable strings, with
 * its display text decoded from HTML.
 */
package com.cytavia.elderia;

import android.text.Html;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RecommendedItem implements Serializable {

	/**
	 * Fixed so Java serialization does not derive an id from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	String addId = "";
	String applyURL = "";
	String companyName = "";
	String experience = "";
	String jobPostDate = "";
	String keySkill = "";
	String link = "";
	String location = "";
	String title = "";
	String appliedStatus = "";

	/**
	 * Reads element i of recommendJobArray, so i must be within its length. companyName, keySkill,
	 * location and title pass through Html.fromHtml, which turns markup and entities into plain
	 * text; for example R&amp;D becomes R&D.
	 */
	RecommendedItem(JSONObject recommendedJobsList, int i,JSONArray recommendJobArray)
			throws JSONException {

		// Each value re-reads element i with getJSONObject(i). A missing element or key throws
		// JSONException, and no item is built.
		this.addId = recommendJobArray.getJSONObject(i).getString("addId");
		this.companyName = Html.fromHtml(recommendJobArray.getJSONObject(i)
				.getString("companyName")).toString();
		this.experience = recommendJobArray.getJSONObject(i).getString("experience");
		this.keySkill = Html.fromHtml(recommendJobArray.getJSONObject(i)
				.getString("keySkill")).toString();
		this.link = recommendJobArray.getJSONObject(i).getString("link");
		this.location = Html.fromHtml(recommendJobArray.getJSONObject(i)
				.getString("location")).toString();
		this.title = Html.fromHtml(
				recommendJobArray.getJSONObject(i).getString("title"))
				.toString();
		// appliedStatus, addId, experience and link are stored raw, without HTML decoding.
		this.appliedStatus = recommendJobArray.getJSONObject(i).getString("appliedStatus");
	}

	@Override
	public String toString() {
		// Lists nine fields; appliedStatus is not included.
		return "RecommendedItem [addId=" + addId + ", applyURL=" + applyURL
				+ ", companyName=" + companyName + ", experience=" + experience
				+ ", jobPostDate=" + jobPostDate + ", keySkill=" + keySkill
				+ ", link=" + link + ", location=" + location + ", title="
				+ title + "]";
	}

}
