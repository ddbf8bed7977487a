/*
 * Request naming one city by int id, which is 0 until set.
 */
package com.talnelio.base.data.request;

public class SCGetDistrictsRequest  extends SCBaseRequest {
    private int CityID;

    public int getCityID() {
        return CityID;
    }

    public void setCityID(int cityID) {
        CityID = cityID;
    }

}
