package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;

public class SalaryDTO extends BaseDTO {

	/**
	 * Uses com.cytavia.model.Result by full name rather than the Result type this package uses
	 * unqualified elsewhere.
	 */
	private ArrayList<com.cytavia.model.Result> results = new ArrayList<>();

	public ArrayList<com.cytavia.model.Result> getResults() {
		return results;
	}

	public void setResults(ArrayList<com.cytavia.model.Result> mArrayResults) {
		this.results = mArrayResults;
	}
}
