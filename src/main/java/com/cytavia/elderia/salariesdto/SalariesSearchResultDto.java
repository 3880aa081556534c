/*
 * Holds one parsed salary search reply: the total count, the company and role filters, and the
 * list of results.
 */
package com.cytavia.elderia.salariesdto;

import com.cytavia.model.BaseDTO;
import com.cytavia.model.Result;
import java.util.ArrayList;
import java.util.List;

/**
 * A salary search reply {totalResults, filters, results:[...]}, parsed by Gson.
 */
public class SalariesSearchResultDto extends BaseDTO {

	/**
	 * Kept as the text of the reply and not parsed to a number.
	 */
	private String totalResults;
	private Filters filters;
	private List<Result> results = new ArrayList<Result>();

	public String getTotalResults() {
		return totalResults;
	}

	public Filters getFilters() {
		return filters;
	}

	public List<Result> getResults() {
		return results;
	}

}
