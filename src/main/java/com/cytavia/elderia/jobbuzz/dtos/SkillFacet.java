package com.cytavia.elderia.jobbuzz.dtos;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One skill facet of an interview search (name, count of results); passed to the filter screen
 * in a parcelable list.
 */
public class SkillFacet implements Parcelable {

	private String name;
	private long count;

	protected SkillFacet(Parcel in) {
		name = in.readString();
		count = in.readLong();
	}

	public static final Creator<SkillFacet> CREATOR = new Creator<SkillFacet>() {
		@Override
		public SkillFacet createFromParcel(Parcel in) {
			return new SkillFacet(in);
		}

		@Override
		public SkillFacet[] newArray(int size) {
			return new SkillFacet[size];
		}
	};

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
		dest.writeString(name);
		dest.writeLong(count);
	}
}
