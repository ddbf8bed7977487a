// Plain stand-in for the Baidu location SDK's options. Only the scan span acts: at 1000 ms or more the client
// reports again every span, below that once per start. GPS, coordinate type and address are taken as given.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
