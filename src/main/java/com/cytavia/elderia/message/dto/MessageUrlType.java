/*
 * Short codes from 999 to 1009, one apart, that name kinds of message request; as interface fields
 * they are implicitly public, static and final.
 */
package com.cytavia.elderia.message.dto;

public interface MessageUrlType {
	
	short MESSAGE_COUNT = 999;
	short BROADCAST_MESSAGE = 1000;
	short CAREER_SERVICE_MESSAGE = 1001;
	short EMPLOYER_MESSAGE = 1002;
	short JOB_ALERT_MESSAGE = 1003;
	short JOB_APPLIED_STATUS_MESSAGE = 1004;
	short RESUME_VIEWED_MESSAGE = 1005;
	short DELETE_MESSAGE = 1006;
    short READ_MESSAGE = 1007;
    short REGISTRATION_MESSAGE = 1008;
    short EDIT_PROFILE_MESSAGE = 1009;    
}
