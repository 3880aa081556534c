/*
 * Numbers message kinds and actions as distinct short constants, 999 for the message count and
 * 1000 to 1011 for the rest, one value each.
 */
package com.cytavia.elderia.gcm.dto;

public interface MessageUrlType {
	short SRP_MESSAGE=1010;
	short RESUME_VIEWED_MESSAGE=1005;
	short CAREER_SERVICE_MESSAGE=1001;
	short EMPLOYER_MESSAGE=1002;
	short JOB_APPLIED_STATUS_MESSAGE=1004;
	short JOB_ALERT_MESSAGE=1003;
	short BROADCAST_MESSAGE=1000;
	short REGISTRATION_MESSAGE=1008;
	short EDIT_PROFILE_MESSAGE=1009;
	short MESSAGE_COUNT=999;
	short DELETE_MESSAGE=1006;
	short READ_MESSAGE=1007;
	short PORFILE_BOOKMARKED_MESSAGE=1011;
}
