// Plain stand-in for the Baidu map SDK's GeoCoder (a map service, not rebuilt): a reverse geocoding request is
// answered at once, with the requested coordinates as the address; destroy drops the listener.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * Calls back at once; Baidu's answers later.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (listener == null || option.location == null) {
            return false;
        }
        listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(option.location));
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
