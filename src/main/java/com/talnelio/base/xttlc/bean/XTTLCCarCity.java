/*
 * Data holder extending BaseBean with three strings: a PCD name, a car city name and an address.
 * Each is exposed through a plain getter and setter and starts null.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

public class XTTLCCarCity extends BaseBean {
    String PCDName;
    String CarCityName;
    String Address;

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getCarCityName() {
        return CarCityName;
    }

    public void setCarCityName(String carCityName) {
        CarCityName = carCityName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
