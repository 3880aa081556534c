package com.cytavia.model.tjcontent;

import java.io.Serializable;
import java.util.Date;

/**
 * One article of a news list (parsed by Gson; pubDate uses the "dd MMM yyyy, hh:mm aa" format
 * set in HttpHandler).
 */
public class Response implements Serializable {

	private String news_id;
	private String title;
	private String category;
	private String image;
	private String news_url;
	private Date pubDate;

	public String getNews_id() {
		return news_id;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getImage() {
		return image;
	}

	public String getNews_url() {
		return news_url;
	}

	public Date getPubDate() {
		return pubDate;
	}

}
