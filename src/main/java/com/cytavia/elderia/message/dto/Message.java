/*
 * Serializable holder for one message's fields. Strings default to empty, while creationTime and
 * both JsonMap lists default to null, so callers must check them before use.
 */
package com.cytavia.elderia.message.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/*
 * @brief Message class : Provide the all parameter of messasge like 
 *  messageId,readFlag,creationtime,subject,employername, message types,job id etc...
 */
public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	public String url = ""; 
    /**
     * A boxed Integer, so unlike a primitive counter it can also hold null.
     */
    public Integer totalMessages = 0;
	public String messageId = "";
	public String readFlag = "";
	public String subject = "";
	public String content = "";
	public String folder = "";
	public Date creationTime = null;
	public String employerName = "";
	public ArrayList<JsonMap> jobMap = null;
	public ArrayList<JsonMap> rli = null;
	public String jobId = "";
	public String contactType = "";
	public String uId = "";	
	public boolean isPushMessage = false;
}
