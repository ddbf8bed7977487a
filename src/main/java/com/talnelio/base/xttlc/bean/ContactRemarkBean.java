/*
 * Carries the remark fields one user keeps on a contact, together with region ids and an outlet;
 * the Id comes from BaseBean.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

/**
 * The remark (name, company, address, outlet) kept on a contact for orders.
 */
public class ContactRemarkBean extends BaseBean {
    /**
     * Has a setter only in this class; nothing here reads the value back.
     */
    private String ContactUserId;
    private String RemarkName;
    private String CompanyName;
    private String CountryName;
    /**
     * Has a getter only in this class, so it can be read here but not set.
     */
    private String CellPhone;
    private String Address;
    private String PCDName;
    /**
     * These are boxed Integers, so an id that was never set stays null rather than 0. Unboxing a
     * null id throws NullPointerException.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    /**
     * The outlet id and name are stored side by side but set separately; nothing here keeps them
     * in step.
     */
    private String OutletId;
    private String OutletName;

    public void setContactUserId(String contactUserId) {
        ContactUserId = contactUserId;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String pCDName) {
        PCDName = pCDName;
    }

    public Integer getProvinceID() {
        return ProvinceID;
    }

    public void setProvinceID(Integer provinceID) {
        ProvinceID = provinceID;
    }

    public Integer getCityID() {
        return CityID;
    }

    public void setCityID(Integer cityID) {
        CityID = cityID;
    }

    public Integer getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(Integer districtID) {
        DistrictID = districtID;
    }

    public String getOutletId() {
        return OutletId;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public String getOutletName() {
        return OutletName;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }
}
