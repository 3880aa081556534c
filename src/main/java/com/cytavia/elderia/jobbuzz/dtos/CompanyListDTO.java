/*
 * Wraps a list of CardComapnyListDTO entries. The list is null until setmList is called, and the
 * getter returns it uncopied.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;

public class CompanyListDTO extends BaseDTO {

	private ArrayList<CardComapnyListDTO> mList;

	public ArrayList<CardComapnyListDTO> getmList() {
		return mList;
	}

	public void setmList(ArrayList<CardComapnyListDTO> mList) {
		this.mList = mList;
	}

}
