package com.cytavia.elderia.jobbuzz.dtos;

import android.os.Parcel;

/**
 * One role facet of an interview search (id, name, count of results); passed to the filter
 * screen in a parcelable list.
 */
public class RoleFacet extends Facet {

	protected RoleFacet(Parcel in) {
		super(in);
	}

	public static final Creator<RoleFacet> CREATOR = new Creator<RoleFacet>() {
		@Override
		public RoleFacet createFromParcel(Parcel in) {
			return new RoleFacet(in);
		}

		@Override
		public RoleFacet[] newArray(int size) {
			return new RoleFacet[size];
		}
	};
}
