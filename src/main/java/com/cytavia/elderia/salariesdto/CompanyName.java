package com.cytavia.elderia.salariesdto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One company filter of a salary search (id, name, count of results); passed to the filter
 * screen in a parcelable list.
 */
public class CompanyName implements Parcelable {

	private String id;
	private String name;
	private long count;

	protected CompanyName(Parcel in) {
		id = in.readString();
		name = in.readString();
		count = in.readLong();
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
