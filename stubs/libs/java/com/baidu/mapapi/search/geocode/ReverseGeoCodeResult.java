// Plain stand-in for the Baidu map SDK's reverse geocoding result (a map service, not rebuilt): no places
// nearby, and the point's own coordinates as its address.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;
import java.util.Locale;

public class ReverseGeoCodeResult {
    private final LatLng location;

    public ReverseGeoCodeResult(LatLng location) {
        this.location = location;
    }

    public List<PoiInfo> getPoiList() {
        return null;
    }

    /**
     * Gives coordinates here; Baidu's gives a street address.
     */
    public String getAddress() {
        return String.format(Locale.US, "%.6f, %.6f", location.latitude, location.longitude);
    }

    public LatLng getLocation() {
        return location;
    }
}
