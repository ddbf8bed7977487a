// Plain stand-in for the Baidu location SDK's BDLocation (a device's position, not rebuilt): the coordinates of a
// fix and its accuracy radius; 0,0 with no radius when there was no fix. It carries no address.
package com.baidu.location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;

    public BDLocation(double latitude, double longitude, float radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public boolean hasRadius() {
        return radius > 0;
    }

    public Address getAddress() {
        return new Address(null);
    }

    public String getAddrStr() {
        return null;
    }
}
