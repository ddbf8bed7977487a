// Plain stand-in for the Baidu map SDK's MyLocationConfiguration: how the own position is shown; the
// placeholder map always shows it as a dot.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL }

    /**
     * The arguments are ignored here; Baidu's map applies them.
     */
    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
