package com.cytavia.elderia.jobbuzz.dtos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One company facet of an interview search (id, name, count of results); passed to the filter
 * screen in a parcelable list.
 */
public class CompanyFacet implements Parcelable {

	private String id;
	private String name;
	private long count;

	protected CompanyFacet(Parcel in) {
		id = in.readString();
		name = in.readString();
		count = in.readLong();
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

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getCount() {
		return count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeLong(count);
	}
}
