package com.cytavia.elderia.salariesdto;

import android.os.Parcel;

import com.cytavia.elderia.jobbuzz.dtos.Facet;

/**
 * One company filter of a salary search (id, name, count of results); passed to the filter
 * screen in a parcelable list.
 */
public class CompanyName extends Facet {

	protected CompanyName(Parcel in) {
		super(in);
	}

	public static final Creator<CompanyName> CREATOR = new Creator<CompanyName>() {
		@Override
		public CompanyName createFromParcel(Parcel in) {
			return new CompanyName(in);
		}

		@Override
		public CompanyName[] newArray(int size) {
			return new CompanyName[size];
		}
	};
}
