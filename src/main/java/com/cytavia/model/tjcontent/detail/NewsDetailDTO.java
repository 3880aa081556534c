package com.cytavia.model.tjcontent.detail;

import com.cytavia.model.BaseDTO;

/**
 * A news-detail reply: the article under "response".
 */
public class NewsDetailDTO extends BaseDTO {

	private Response response;

	public Response getResponse() {
		return response;
	}

}
