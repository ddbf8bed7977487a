/*
 * Holds an IM user's card fields. It has getters only, so nothing in this class writes the fields.
 */
package com.talnelio.base.xttlc.bean;

/**
 * The business card of an IM user: name, address and outlet.
 */
public class IMInfoBean {
    private String TrueName;
    private String CompanyTel;
    private String CountryName;
    private String PCDName;
    private String Address;
    /**
     * The region ids are spelled ProvinceId, CityId and DistrictId here, unlike the ID spelling in
     * the order beans. They are boxed, so any of them may be null.
     */
    private Integer ProvinceId;
    private Integer CityId;
    private Integer DistrictId;
    private String OutletId;
    private String OutletName;

    public String getTrueName() {
        return TrueName;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public String getCountryName() {
        return CountryName;
    }

    public String getPCDName() {
        return PCDName;
    }

    public String getAddress() {
        return Address;
    }

    public Integer getProvinceId() {
        return ProvinceId;
    }

    public Integer getCityId() {
        return CityId;
    }

    public Integer getDistrictId() {
        return DistrictId;
    }

    public String getOutletId() {
        return OutletId;
    }

    public String getOutletName() {
        return OutletName;
    }
}
