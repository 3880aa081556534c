package com.cytavia.elderia.jobbuzz.dtos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One facet of a search (id, name, count of results), as the interview and salary searches send
 * their filters; passed to the filter screens in parcelable lists.
 */
public abstract class Facet implements Parcelable {

	private String id;
	private String name;
	private long count;

	protected Facet(Parcel in) {
		id = in.readString();
		name = in.readString();
		count = in.readLong();
	}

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
