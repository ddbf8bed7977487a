/*
 * Request naming one province by int id; an unset ProvinceID is sent as 0.
 */
package com.talnelio.base.data.request;

public class SCGetCitysRequest  extends  SCBaseRequest{
    private int ProvinceID;

    public int getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(int provinceID) {
        ProvinceID = provinceID;
    }
}
