package com.cytavia.model;

/**
 * Feedback reply {"result":...}, parsed by Gson.
 */
public class FeedBackDTO extends BaseDTO {

	private String result;

	public String getResult() {
		return result;
	}

}
