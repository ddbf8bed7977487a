/*
 * Gathers one conversation: the contact's name, number and id, plus its SMSMessageData entries in
 * a list that starts empty.
 */
package com.dalbeto.smsshare.bean;

import java.util.ArrayList;

public class SMSMergeMessageData {
    /**
     * 联系人名
     */
    public String tContactName;

    /**
     * 联系人电话
     */
    public String tContactNumber;

    /**
     * 短信列表
     */
    public ArrayList<SMSMessageData> a_smdData = new ArrayList<>();

    /**
     * 联系人ID
     */
    public int nContacID;
}
