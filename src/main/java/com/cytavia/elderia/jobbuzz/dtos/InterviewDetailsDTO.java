/*
 * Carries one interview post and its metadata: view, share, vote and answer counters, poster and
 * company identity, role, interview facts such as rounds and location, skills, and a list of
 * Answer objects. Accessors only store and return references, with no validation and no derived
 * values. Any consistency between related fields, such as the two post date strings or the answer
 * totals, must be kept by whoever fills the object. Several fields are typed Object and accept
 * values of any type.
 */
package com.cytavia.elderia.jobbuzz.dtos;

import com.cytavia.model.BaseDTO;

import java.util.ArrayList;
import java.util.List;

public class InterviewDetailsDTO extends BaseDTO {
	private String interviewURL;
	/**
	 * Because this field is typed Object, its getter and setter accept any value. Unlike
	 * companyURL it need not be a String, so readers must test the runtime type with instanceof
	 * before casting.
	 */
	private Object reviewURL;
	private String companyURL;
	private Object companyReviewURL;
	/**
	 * Ids and counters are Integer wrappers, so null means unset and differs from 0. Arithmetic on
	 * them auto-unboxes and throws NullPointerException when a value is null.
	 */
	private Integer commentId;
	private String commentText;
	private Integer interviewId;
	private Integer viewCount;
	private Integer shareCount;
	private Integer upVoteCount;
	/**
	 * Both postDate and fancyPostDate are plain Strings. No code here parses one or derives one
	 * from the other, so setting postDate leaves fancyPostDate unchanged.
	 */
	private String postDate;
	/**
	 * totalAnswers and remaingAnswers are set independently. Nothing checks that one is at most
	 * the other, or that either matches answers.size().
	 */
	private Integer totalAnswers;
	private Integer remaingAnswers;
	private String loginId;
	private String username;
	private Integer parentId;
	private String companyName;
	private Integer companyId;
	private String roleName;
	private Integer roleId;
	private String companyLogo;
	/**
	 * This Boolean wrapper has three states: true, false, and null when never set. Under JavaBeans
	 * naming, the getter getIsUserVoted exposes a property called isUserVoted, so renaming either
	 * accessor changes the property name that bean-based tools see.
	 */
	private Boolean isUserVoted;
	private String commentType;

	/**
	 * Starts as an empty ArrayList, so getSkills returns an empty list rather than null until
	 * setSkills replaces it, possibly with null.
	 */
	private List<String> skills = new ArrayList<String>();
	private String jobTitle;
	private String interviewDuration;
	private Integer interviewRounds;
	/**
	 * Like the other Object fields, no type is imposed here, so a Number or a String is accepted
	 * and stored as given.
	 */
	private Object cntHelpfull;

	private String interviewLocation;
	private Object interviewLocationOther;
	private String dificultyLevel;
	private Integer interviewExperience;
	private Integer interviewOfferType;
	private String interviewOfferTypeComment;
	/**
	 * firstname and lastname are Object rather than String. They are stored regardless of what
	 * isAnnonymous holds, and no accessor here consults that flag.
	 */
	private Object firstname;
	private Object lastname;
	private Boolean isAnnonymous;
	/**
	 * Starts empty and holds Answer objects. The getter returns the live list, so adding to it
	 * through getAnswers changes this instance.
	 */
	private List<Answer> answers = new ArrayList<Answer>();
	private Object companyTotalQuestionCount;
	/**
	 * This field is typed Object, unlike companyURL and interviewURL, and no code here links it to
	 * them, so each link is set on its own.
	 */
	private Object comapanyInterviewUrl;
	private Integer companyInterviewCount;
	private Object followStatus;
	private String fancyPostDate;

	public String getInterviewURL() {
		return interviewURL;
	}

	public void setInterviewURL(String interviewURL) {
		this.interviewURL = interviewURL;
	}

	public Object getReviewURL() {
		return reviewURL;
	}

	public void setReviewURL(Object reviewURL) {
		this.reviewURL = reviewURL;
	}

	public String getCompanyURL() {
		return companyURL;
	}

	public void setCompanyURL(String companyURL) {
		this.companyURL = companyURL;
	}

	public Object getCompanyReviewURL() {
		return companyReviewURL;
	}

	public void setCompanyReviewURL(Object companyReviewURL) {
		this.companyReviewURL = companyReviewURL;
	}

	public Integer getCommentId() {
		return commentId;
	}

	public void setCommentId(Integer commentId) {
		this.commentId = commentId;
	}

	public String getCommentText() {
		return commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public Integer getInterviewId() {
		return interviewId;
	}

	public void setInterviewId(Integer interviewId) {
		this.interviewId = interviewId;
	}

	public Integer getViewCount() {
		return viewCount;
	}

	public void setViewCount(Integer viewCount) {
		this.viewCount = viewCount;
	}

	public Integer getShareCount() {
		return shareCount;
	}

	public void setShareCount(Integer shareCount) {
		this.shareCount = shareCount;
	}

	public Integer getUpVoteCount() {
		return upVoteCount;
	}

	public void setUpVoteCount(Integer upVoteCount) {
		this.upVoteCount = upVoteCount;
	}

	public String getPostDate() {
		return postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}

	public Integer getTotalAnswers() {
		return totalAnswers;
	}

	public void setTotalAnswers(Integer totalAnswers) {
		this.totalAnswers = totalAnswers;
	}

	public Integer getRemaingAnswers() {
		return remaingAnswers;
	}

	public void setRemaingAnswers(Integer remaingAnswers) {
		this.remaingAnswers = remaingAnswers;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Integer getCompanyId() {
		return companyId;
	}

	public void setCompanyId(Integer companyId) {
		this.companyId = companyId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
	}

	public Boolean getIsUserVoted() {
		return isUserVoted;
	}

	public void setIsUserVoted(Boolean isUserVoted) {
		this.isUserVoted = isUserVoted;
	}

	public String getCommentType() {
		return commentType;
	}

	public void setCommentType(String commentType) {
		this.commentType = commentType;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that sorts or clears it modifies
	 * this object.
	 */
	public List<String> getSkills() {
		return skills;
	}

	public void setSkills(List<String> skills) {
		this.skills = skills;
	}

	public List<Answer> getAnswers() {
		return answers;
	}

	/**
	 * Keeps the caller's list reference. Passing null makes getAnswers return null instead of the
	 * initial empty list.
	 */
	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getInterviewDuration() {
		return interviewDuration;
	}

	public void setInterviewDuration(String interviewDuration) {
		this.interviewDuration = interviewDuration;
	}

	public Integer getInterviewRounds() {
		return interviewRounds;
	}

	public void setInterviewRounds(Integer interviewRounds) {
		this.interviewRounds = interviewRounds;
	}

	public Object getCntHelpfull() {
		return cntHelpfull;
	}

	public void setCntHelpfull(Object cntHelpfull) {
		this.cntHelpfull = cntHelpfull;
	}

	public String getInterviewLocation() {
		return interviewLocation;
	}

	public void setInterviewLocation(String interviewLocation) {
		this.interviewLocation = interviewLocation;
	}

	public Object getInterviewLocationOther() {
		return interviewLocationOther;
	}

	public void setInterviewLocationOther(Object interviewLocationOther) {
		this.interviewLocationOther = interviewLocationOther;
	}

	public String getDificultyLevel() {
		return dificultyLevel;
	}

	public void setDificultyLevel(String dificultyLevel) {
		this.dificultyLevel = dificultyLevel;
	}

	public Integer getInterviewExperience() {
		return interviewExperience;
	}

	public void setInterviewExperience(Integer interviewExperience) {
		this.interviewExperience = interviewExperience;
	}

	public Integer getInterviewOfferType() {
		return interviewOfferType;
	}

	public void setInterviewOfferType(Integer interviewOfferType) {
		this.interviewOfferType = interviewOfferType;
	}

	public String getInterviewOfferTypeComment() {
		return interviewOfferTypeComment;
	}

	public void setInterviewOfferTypeComment(String interviewOfferTypeComment) {
		this.interviewOfferTypeComment = interviewOfferTypeComment;
	}

	public Object getFirstname() {
		return firstname;
	}

	public void setFirstname(Object firstname) {
		this.firstname = firstname;
	}

	public Object getLastname() {
		return lastname;
	}

	public void setLastname(Object lastname) {
		this.lastname = lastname;
	}

	/**
	 * This getter has the same three-state Boolean and bean naming as isUserVoted, so check for
	 * null before using it in a condition.
	 */
	public Boolean getIsAnnonymous() {
		return isAnnonymous;
	}

	public void setIsAnnonymous(Boolean isAnnonymous) {
		this.isAnnonymous = isAnnonymous;
	}

	public Object getCompanyTotalQuestionCount() {
		return companyTotalQuestionCount;
	}

	public void setCompanyTotalQuestionCount(Object companyTotalQuestionCount) {
		this.companyTotalQuestionCount = companyTotalQuestionCount;
	}

	public Object getComapanyInterviewUrl() {
		return comapanyInterviewUrl;
	}

	public void setComapanyInterviewUrl(Object comapanyInterviewUrl) {
		this.comapanyInterviewUrl = comapanyInterviewUrl;
	}

	public Integer getCompanyInterviewCount() {
		return companyInterviewCount;
	}

	public void setCompanyInterviewCount(Integer companyInterviewCount) {
		this.companyInterviewCount = companyInterviewCount;
	}

	public Object getFollowStatus() {
		return followStatus;
	}

	public void setFollowStatus(Object followStatus) {
		this.followStatus = followStatus;
	}

	public String getFancyPostDate() {
		return fancyPostDate;
	}

	public void setFancyPostDate(String fancyPostDate) {
		this.fancyPostDate = fancyPostDate;
	}

}
