/*
 * Holds the data behind a recruiter message as three String-to-String HashMaps (showinterest,
 * reply, applyNow) and a set of string fields, most with the mte_ prefix. Each field has a plain
 * getter and setter, and nothing links the maps to the strings.
 */
package com.cytavia.model;

import java.util.HashMap;

public class ShowInterestReply  extends BaseDTO {

	/**
	 * This map and the two that follow are returned by reference and are null until set.
	 */
	private HashMap<String, String> showinterest;
	
	private HashMap<String, String> reply;
	
	private HashMap<String, String> applyNow;
	
	private String target;
	
	private String content;

	private String mte_location;
	 
	private String mte_mobile;

	private String mte_name;
	
	/**
	 * A string, so comparing it with mte_minExp as text puts "10" before "9".
	 */
	private String mte_maxExp;
	
	/**
	 * Paired with mte_maxExp only by name; nothing here checks that the minimum is not above the
	 * maximum.
	 */
	private String mte_minExp;
	
	private String subject;
	
	private String mte_massMailCompLogo;
	
	private String mte_linkedInProfile;
	
	/**
	 * Separate from content and subject, and set independently of both.
	 */
	private String recruitermessage;
	
	public String getMte_linkedInProfile() {
		return mte_linkedInProfile;
	}

	public void setMte_linkedInProfile(String mte_linkedInProfile) {
		this.mte_linkedInProfile = mte_linkedInProfile;
	}

	public String getMte_massMailCompLogo() {
		return mte_massMailCompLogo;
	}

	public void setMte_massMailCompLogo(String mte_massMailCompLogo) {
		this.mte_massMailCompLogo = mte_massMailCompLogo;
	}

	
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMte_maxExp() {
		return mte_maxExp;
	}

	public void setMte_maxExp(String mte_maxExp) {
		this.mte_maxExp = mte_maxExp;
	}

	public String getMte_minExp() {
		return mte_minExp;
	}

	public void setMte_minExp(String mte_minExp) {
		this.mte_minExp = mte_minExp;
	}



	public String getMte_location() {
        return mte_location;
    }

    public void setMte_location(String mte_location) {
        this.mte_location = mte_location;
    }

    public String getMte_mobile() {
        return mte_mobile;
    }

    public void setMte_mobile(String mte_mobile) {
        this.mte_mobile = mte_mobile;
    }

    public String getMte_name() {
        return mte_name;
    }

    public void setMte_name(String mte_name) {
        this.mte_name = mte_name;
    }

    public HashMap<String, String> getApplyNow() {
		return applyNow;
	}

	public void setApplyNow(HashMap<String, String> applyNow) {
		this.applyNow = applyNow;
	}

	public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecruitermessage() {
		return recruitermessage;
	}

	public void setRecruitermessage(String recruitermessage) {
		this.recruitermessage = recruitermessage;
	}

	public HashMap<String, String> getShowinterest() {
		return showinterest;
	}

	public void setShowinterest(HashMap<String, String> showinterest) {
		this.showinterest = showinterest;
	}

	public HashMap<String, String> getReply() {
		return reply;
	}

	public void setReply(HashMap<String, String> reply) {
		this.reply = reply;
	}
	
}
