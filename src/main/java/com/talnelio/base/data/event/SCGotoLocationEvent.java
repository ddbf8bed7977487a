/*
 * Carries the map target for a location message. All three values are set by the constructor, and
 * the class has no setters, so they are only read after that.
 */
package com.talnelio.base.data.event;

/**
 * Opens the map at a location message's place.
 */
public class SCGotoLocationEvent {
    private double Longitude;
    private double Latitude;
    private String Address;

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * Longitude comes before latitude; swapping the two doubles at a call site still compiles but
     * points the map at another place.
     */
    public SCGotoLocationEvent(double longitude, double latitude, String address) {
        this.Longitude = longitude;
        this.Latitude = latitude;
        this.Address = address;
    }
}
