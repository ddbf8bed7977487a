/*
 * Groups one contact's avatar, nickname and id with all of its phone numbers, collected in a list
 * that starts empty.
 */
package com.dalbeto.smsshare.bean;

import android.net.Uri;

import java.util.ArrayList;

public class SMSMergeContactsData {

    /**
     * 头像
     */
    public Uri uUri;

    /**
     * 昵称
     */
    public String tNick;

    /**
     * 验证
     */
    public int nID;

    /**
     * 电话列表
     */
    public ArrayList<String> a_tNumber = new ArrayList<>();
}
