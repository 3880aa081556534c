/*
 * Describes one language entry: its id and name, read, write and speak markers, a proficiency, a
 * capability sum and a gccLicence value, all set and read through plain accessors.
 */
package com.cytavia.model;

import java.io.Serializable;

public class LanguageDetails implements Serializable {

	private int languageId;
	private String langString;
	/**
	 * The read, write and speak markers are Strings, and capabilitySum is set separately; nothing
	 * here derives the sum from the markers, so callers must keep them consistent.
	 */
	private String isWrite;
	private String isRead;
	private String isSpeak;
	private String proficiency;
	private int capabilitySum;
	private String gccLicence;
	
	public void setIsWrite(String isWrite){this.isWrite=isWrite;}
	public String getIsWrite(){return isWrite;}
	
	public void setLangString(String langString){this.langString=langString;}
	public String getLangString(){return langString;}
	
	public void setGccLicence(String gccLicence){this.gccLicence=gccLicence;}
	public String getGccLicence(){return gccLicence;}
	
	public void setIsSpeak(String isSpeak){this.isSpeak=isSpeak;}
	public String getIsSpeak(){return isSpeak;}
	
	public void setProficiency(String proficiency){this.proficiency=proficiency;}
	public String getProficiency(){return proficiency;}
	
	public void setLanguageId (int languageId){this.languageId=languageId;}
	public int getLanguageId(){return languageId;}
	
	public void setIsRead(String isRead){this.isRead=isRead;}
	public String getIsRead(){return isRead;}
	
	public void setCapabilitySum (int capabilitySum){this.capabilitySum=capabilitySum;}
	public int getCapabilitySum(){return capabilitySum;}
	
}
