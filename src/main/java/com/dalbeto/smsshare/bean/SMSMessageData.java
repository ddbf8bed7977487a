/*
 * Plain holder for a single SMS: its id, the contact's id, number and name, type, time, text, and
 * flags for sent-by-self and read.
 */
package com.dalbeto.smsshare.bean;

public class SMSMessageData {
    /**
     * ID
     */
    public int nID;

    /**
     * 联系人ID
     */
    public int nContacID;

    /**
     * 联系人电话
     */
    public String tContactNumber;

    /**
     * 联系人名字
     */
    public String tContactName;

    /**
     * 短信类型
     */
    public int nType;

    /**
     * 时间
     */
    public long lTime;

    /**
     * 短信内容
     */
    public String tMessage;

    /**
     * 是否自己发的
     */
    public boolean nSelf;

    /**
     * 是否读取
     */
    public boolean bRead;
}
