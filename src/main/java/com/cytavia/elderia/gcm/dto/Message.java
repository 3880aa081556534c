/*
 * Carries one message's fields as public serializable state; strings start empty and the two
 * key-value lists and the creation time start null, so readers must check those for null before
 * use.
 */
package com.cytavia.elderia.gcm.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url="";
	public Integer totalMessages=0;
	public String messageId="";
	public String readFlag="";
	public String subject="";
	public String content="";
	public String folder="";
	public Date creationTime = null;
	public String employerName="";
	public ArrayList<JsonMap> jobMap = null;
	public ArrayList<JsonMap> rli = null;
	public String jobId = "";
	public String contactType = "";
	public String uId="";
	public boolean isPushMessage=false;
}
