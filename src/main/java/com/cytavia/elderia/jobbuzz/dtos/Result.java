/*
 * Holds one search result as text fields with getters only, so its values cannot be changed
 * through this class once it is filled.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * One interview question of an interview search (element of InterviewSearchDTO.results); the keys are
 * those of InterviewDetailsDTO, read as text.
 */
public class Result {

	/**
	 * Counts and the vote flag are strings here, unlike in Interview and Answer; for example,
	 * upVoteCount "3" must be parsed before any arithmetic, and isUserVoted must be compared as
	 * text.
	 */
	private String commentId;
	private String commentText;
	private String fancyPostDate;
	private String interviewURL;
	private String isUserVoted;
	private String roleName;
	/**
	 * Starts empty, so getSkills returns an empty list rather than null when no skills are filled
	 * in.
	 */
	private List<String> skills = new ArrayList<String>();
	private String totalAnswers;
	private String upVoteCount;
	private String username;
	private String viewCount;

	public String getCommentId() {
		return commentId;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getFancyPostDate() {
		return fancyPostDate;
	}

	public String getInterviewURL() {
		return interviewURL;
	}

	public String getIsUserVoted() {
		return isUserVoted;
	}

	public String getRoleName() {
		return roleName;
	}

	public List<String> getSkills() {
		return skills;
	}

	public String getTotalAnswers() {
		return totalAnswers;
	}

	public String getUpVoteCount() {
		return upVoteCount;
	}

	public String getUsername() {
		return username;
	}

	public String getViewCount() {
		return viewCount;
	}

}
