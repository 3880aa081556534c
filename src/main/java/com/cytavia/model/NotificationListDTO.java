/*
 * Holds a list of NotificationDataDTO entries behind a plain getter and setter. The list stays
 * null until the setter is called, and the setter keeps the caller's own list reference.
 */
package com.cytavia.model;

import java.util.ArrayList;

public class NotificationListDTO extends BaseDTO {
    private ArrayList<NotificationDataDTO> notificationDataList;

    public ArrayList<NotificationDataDTO> getNotificationDataList() {
        return notificationDataList;
    }

    public void setNotificationDataList(ArrayList<NotificationDataDTO> notificationDataList) {
        this.notificationDataList = notificationDataList;
    }
}
