package com.cytavia.elderia.salariesdto;

import android.os.Parcel;

import com.cytavia.elderia.jobbuzz.dtos.Facet;

/**
 * One role filter of a salary search (id, name, count of results); passed to the filter screen
 * in a parcelable list.
 */
public class RoleName extends Facet {

	protected RoleName(Parcel in) {
		super(in);
	}

	public static final Creator<RoleName> CREATOR = new Creator<RoleName>() {
		@Override
		public RoleName createFromParcel(Parcel in) {
			return new RoleName(in);
		}

		@Override
		public RoleName[] newArray(int size) {
			return new RoleName[size];
		}
	};
}
