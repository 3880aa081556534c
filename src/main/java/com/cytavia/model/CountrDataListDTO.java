package com.cytavia.model;

import java.util.ArrayList;

/**
 * Wraps a single list of CountryLoctionData entries, null until setmCountryList assigns the
 * caller's list itself.
 */
public class CountrDataListDTO extends BaseDTO {

	private ArrayList<CountryLoctionData> mCountryList;

	public ArrayList<CountryLoctionData> getmCountryList() {
		return mCountryList;
	}

	public void setmCountryList(ArrayList<CountryLoctionData> mCountryList) {
		this.mCountryList = mCountryList;
	}
}
