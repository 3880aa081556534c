/*
 * Holds how many messages exist of each type; every count starts at zero.
 */
package com.cytavia.elderia.message.dto;

/**
 * @brief MessageCount class : Contain the list of message count its type wise.
 *
 */
public class MessageCount {
    public String url = "";
	public int employerMsgCnt = 0;
	public int jobAplyStatusMsgCnt = 0;
	public int careerServiceMsgCnt = 0;
	public int jobAlertMsgCnt = 0;
	public int resumeViewedMsgCnt = 0;
	public int broadcastMsgCnt = 0;
	
	/**
	 * Puts each count on its own line; for example, employerMsgCnt 3 gives a first line of
	 * "EmpMsgCount = 3".
	 */
	@Override
	public String toString(){
		return "EmpMsgCount = " + employerMsgCnt +
				"\njob aply status= " + jobAplyStatusMsgCnt +
				"\nCareer Service Msg= " + careerServiceMsgCnt +
				"\nJob alert msg= "+ jobAlertMsgCnt + 
				"\nResume viewmessage= " + resumeViewedMsgCnt +
				"\nbroadcastMsgCnt= "+broadcastMsgCnt;
	}
}
