/*
 * Nothing in the class reads the fields back, and doubles that are never set stay at 0.0.
 */
package com.talnelio.base.data.request;

/**
 * Body of a location message.
 */
public class SCLBSMsgRequest {
    private double longitude;
    private double latitude;
    private String poi;

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setPoi(String poi) {
        this.poi = poi;
    }
}
