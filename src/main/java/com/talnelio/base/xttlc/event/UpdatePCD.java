/*
 * Event object carrying a province id, a city id and a district id together with a PCD name
 * string. The ids are boxed Integers, so any of them is null when a sender leaves it unset; the
 * accessors read and write the fields directly.
 */
package com.talnelio.base.xttlc.event;

public class UpdatePCD {

    Integer ProvinceID;
    Integer DistrictID;
    Integer CityID;
    String PCDName;

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }
}
