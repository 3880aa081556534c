package com.cytavia.model.tjcontent;

import com.cytavia.model.BaseDTO;
import java.util.ArrayList;

/**
 * A news-list reply: the articles ("response") and an error flag.
 */
public class NewsListDTO extends BaseDTO {

	private ArrayList<Response> response;
	private String error;

	public ArrayList<Response> getResponse() {
		return response;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
