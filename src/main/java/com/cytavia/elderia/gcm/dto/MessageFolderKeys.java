/*
 * Holds the short string codes for message folders as interface constants, which implementing or
 * importing code can read directly.
 */
package com.cytavia.elderia.gcm.dto;

public interface MessageFolderKeys {
	String resumeViewedMsg="rv";
	String jobAplyStatusMsg="jas";
	String jobAlertMsg="ja";
	String employerMsg="j";
	String careerServiceMsg="cs";
	String broadcastMsg="broadcast";
	String registrationMsg="pm_r";
	String editProfileMsg="pm_e";
	String srpMsg="srp";
	String mobileViewedMsg="mv";
	String profileBoomarked="pb";
}
