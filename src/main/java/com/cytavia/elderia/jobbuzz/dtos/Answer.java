package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

/**
 * One answer to an interview question (element of InterviewDetailsDTO.answers, and the reply of
 * postInterviewComment.json); same keys as InterviewDetailsDTO.
 */
public class Answer extends BaseDTO {

	private Integer commentId;
	private String commentText;
	private String fancyPostDate;
	private Boolean isUserVoted;
	private Integer upVoteCount;
	private String username;

	public Integer getCommentId() {
		return commentId;
	}

	public String getCommentText() {
		return commentText;
	}

	public String getFancyPostDate() {
		return fancyPostDate;
	}

	public Boolean getIsUserVoted() {
		return isUserVoted;
	}

	public void setIsUserVoted(boolean isUserVoted) {
		this.isUserVoted = isUserVoted;
	}

	public Integer getUpVoteCount() {
		return upVoteCount;
	}

	public void setUpVoteCount(int upVoteCount) {
		this.upVoteCount = upVoteCount;
	}

	public String getUsername() {
		return username;
	}

}
