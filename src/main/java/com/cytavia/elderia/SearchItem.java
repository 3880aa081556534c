/*
 * Holds one job search result taken from a JSON array element, with every field kept as a string.
 * Two constructors read the element at a given index: one for the regular search response, and one
 * for the matching-jobs response, whose keys and missing fields differ. Text shown to the user
 * passes through Html.fromHtml, so markup and entities become plain text. Implementing
 * Serializable lets instances be written with Java serialization.
 */
package com.cytavia.elderia;

import android.text.Html;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchItem implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * The empty defaults matter for enclink, which stays "" when the element has neither link key.
	 */
	String adId = "";
	String appliedStatus = "";
	String companyName = "";
	String enclink = "";
	String experience = "";
	String keySkill = "";
	String location = "";
	String postdate = "";
	String resultCount = "";
	String salaryFormat = "";
	String showCurrency = "";
	String title = "";
	
	
		/**
		 * Each getString throws JSONException when its key is absent, so a search element missing
		 * any required key aborts construction. getJSONObject also throws if index lies outside
		 * the array.
		 */
		SearchItem(int index,JSONArray mJsonArray) throws JSONException {
				adId = mJsonArray.getJSONObject(index).getString("adId");
			appliedStatus = mJsonArray.getJSONObject(index).getString("appliedStatus");
			companyName = Html.fromHtml(mJsonArray.getJSONObject(index).getString("companyName")).toString();
			// Both spellings are checked in turn; if an element carries both, the lowercase
			// enclink value, assigned second, wins.
			if(mJsonArray.getJSONObject(index).has("encLink"))
			enclink = Html.fromHtml(mJsonArray.getJSONObject(index).getString("encLink")).toString();
			if(mJsonArray.getJSONObject(index).has("enclink"))
			enclink = Html.fromHtml(mJsonArray.getJSONObject(index).getString("enclink")).toString();
			experience = mJsonArray.getJSONObject(index).getString("experience");
			keySkill = Html.fromHtml(mJsonArray.getJSONObject(index).getString("keySkill")).toString();
			location = Html.fromHtml(mJsonArray.getJSONObject(index).getString("location")).toString();
			postdate = mJsonArray.getJSONObject(index).getString("postdate");
			resultCount = mJsonArray.getJSONObject(index).getString("resultCount");
			salaryFormat = mJsonArray.getJSONObject(index).getString("salaryFormat");
			showCurrency = mJsonArray.getJSONObject(index).getString("showCurrency");
			title = Html.fromHtml(mJsonArray.getJSONObject(index).getString("title")).toString();		
		}
	 //Matching Jobs case where getting addId in place of adId and jobPostDate in place of postdate, resultCount not coming, showCurrency not coming, salaryFormat not coming
		
		SearchItem(int index,JSONArray mJsonArray, int noofjobsfor) throws JSONException {
			adId = mJsonArray.getJSONObject(index).getString("addId");
		appliedStatus = mJsonArray.getJSONObject(index).getString("appliedStatus");
		companyName = Html.fromHtml(mJsonArray.getJSONObject(index).getString("companyName")).toString();
		if(mJsonArray.getJSONObject(index).has("encLink"))
		enclink = Html.fromHtml(mJsonArray.getJSONObject(index).getString("encLink")).toString();
		if(mJsonArray.getJSONObject(index).has("enclink"))
		enclink = Html.fromHtml(mJsonArray.getJSONObject(index).getString("enclink")).toString();
		experience = mJsonArray.getJSONObject(index).getString("experience");
		keySkill = Html.fromHtml(mJsonArray.getJSONObject(index).getString("keySkill")).toString();
			location = Html.fromHtml(mJsonArray.getJSONObject(index).getString("location")).toString();
		postdate = mJsonArray.getJSONObject(index).getString("jobPostDate");
		// Fixed placeholders fill fields absent from this response: resultCount is always "5" and
		// the two salary fields a single space.
		resultCount = "5";
		salaryFormat = " ";
		showCurrency = " ";
		title = Html.fromHtml(mJsonArray.getJSONObject(index).getString("title")).toString();
	}
	
	/**
	 * Only adId appears, e.g. SearchItem [adId=123], so two items with the same id print
	 * identically.
	 */
	@Override
	public String toString() {
		return "SearchItem [adId=" + adId + "]";
	}

}
