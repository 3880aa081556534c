package com.cytavia.model.tjcontent.detail;

import java.util.Date;

/**
 * One article in full (parsed by Gson with the same date format as the list).
 */
public class Response {

	private String title;
	private String category;
	private String image;
	private String[] feed_description;
	private Date pubDate;

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getImage() {
		return image;
	}

	public String[] getFeed_description() {
		return feed_description;
	}

	public Date getPubDate() {
		return pubDate;
	}

}
