/*
 * Picture share payload with no fields of its own; CreaterData just returns a new instance built
 * by the base constructor.
 */
package com.dalbeto.smsshare.bean;

import com.dalbeto.baseshare.bean.BaseSharePictureData;

public class SMSSharePictureData extends BaseSharePictureData {

    public SMSSharePictureData() {
        super();
    }

    public static SMSSharePictureData CreaterData(){
        SMSSharePictureData data = new SMSSharePictureData();
        return data;
    }
}
