/*
 * An event bean holding a coordinate pair and its address text.
 */
package com.talnelio.base.xttlc.event;

/**
 * The place picked on the map for an order party.
 */
public class UpdateGPS {
    /**
     * Primitive doubles, so an unset place reads 0.0, 0.0 while GPSAddress stays null.
     */
    private double Latitude;
    private double Longitude;
    private String GPSAddress;

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String gPSAddress) {
        GPSAddress = gPSAddress;
    }
}
