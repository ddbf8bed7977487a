/*
 * Picture-with-URL share payload that adds a send type and a Number string to the Title and
 * Message it inherits.
 */
package com.dalbeto.smsshare.bean;

import com.dalbeto.baseshare.bean.BaseSharePictureUrlData;

public class SMSSharePictureUrlData extends BaseSharePictureUrlData{
    private int SendType = 0;//分享方式
    private String Number = "";//ID

    public SMSSharePictureUrlData() {
        super();
    }

    /**
     * Sets all four values in one call and stores them as given, without checks; the defaults of 0
     * and an empty string remain only after the no-arg constructor.
     */
    public static SMSSharePictureUrlData CreaterData(String Title, String Message, int type, String Number){
        SMSSharePictureUrlData data = new SMSSharePictureUrlData();
        data.Title = Title;
        data.Message = Message;
        data.SendType = type;
        data.Number = Number;
        return data;
    }
    public int getSendType() {
        return SendType;
    }

    public String getNumber() {
        return Number;
    }
}
