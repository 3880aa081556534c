package com.cytavia.elderia.jobbuzz.dtos;

import android.os.Parcel;

/**
 * One company facet of an interview search (id, name, count of results); passed to the filter
 * screen in a parcelable list.
 */
public class CompanyFacet extends Facet {

	protected CompanyFacet(Parcel in) {
		super(in);
	}

	public static final Creator<CompanyFacet> CREATOR = new Creator<CompanyFacet>() {
		@Override
		public CompanyFacet createFromParcel(Parcel in) {
			return new CompanyFacet(in);
		}

		@Override
		public CompanyFacet[] newArray(int size) {
			return new CompanyFacet[size];
		}
	};
}
