package com.cytavia.model;

import java.util.ArrayList;

/**
 * Wraps a package-private list of DialogDataDTO items, null until setArray stores the given list.
 */
public class GetCoursesDTO extends BaseDTO {
	ArrayList<DialogDataDTO> mArray;

	public ArrayList<DialogDataDTO> getArray() {
		return mArray;
	}

	public void setArray(ArrayList<DialogDataDTO> mArray) {
		this.mArray = mArray;
	}
}
