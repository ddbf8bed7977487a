package com.talnelio.base.data.request;

/**
 * Body of a location message.
 */
public class SCLBSMsgRequest {
    private double Longitude;
    private double Latitude;
    private String Poi;

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setPoi(String poi) {
        Poi = poi;
    }
}
