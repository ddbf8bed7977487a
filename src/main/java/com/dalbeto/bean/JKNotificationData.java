/*
 * Mutable holder pairing an Android Notification with an int ID. The fields start as null and 0
 * and change only through the setters.
 */
package com.dalbeto.bean;

import android.app.Notification;

public class JKNotificationData {
    /**
     * 通知
     * */
    private Notification Notifi;

    private int ID;

    public Notification getNotifi() {
        return Notifi;
    }

    public void setNotifi(Notification notifi) {
        Notifi = notifi;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
