/*
 * Holds one notification on top of BaseDTO: its type, id, date, heading, sub-heading and a read
 * flag, each with a plain getter and setter.
 */
package com.cytavia.model;

public class NotificationDataDTO extends BaseDTO {
	private String mNotificationType;
	private String mNotificationId;
	private String mDate;
	private String mNotificationHead;
	private String mNotificationSubHead;
	/**
	 * The primitive starts false, so a new notification counts as unread until setRead(true) is
	 * called; the isRead and setRead pair gives bean introspection a property named read.
	 */
	private boolean isRead;

	public String getmNotificationType() {
		return mNotificationType;
	}

	public void setmNotificationType(String mNotificationType) {
		this.mNotificationType = mNotificationType;
	}

	public String getmNotificationId() {
		return mNotificationId;
	}

	public void setmNotificationId(String mNotificationId) {
		this.mNotificationId = mNotificationId;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}

	public String getmNotificationHead() {
		return mNotificationHead;
	}

	public void setmNotificationHead(String mNotificationHead) {
		this.mNotificationHead = mNotificationHead;
	}

	public String getmNotificationSubHead() {
		return mNotificationSubHead;
	}

	public void setmNotificationSubHead(String mNotificationSubHead) {
		this.mNotificationSubHead = mNotificationSubHead;
	}

	public boolean isRead() {
		return isRead;
	}

	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}

}
