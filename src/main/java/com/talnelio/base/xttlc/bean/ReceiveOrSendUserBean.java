/*
 * Carries the same party fields as ReceiveAndSendUserBean plus CompanyShortName and ChoosePCD. It
 * extends BaseBean on its own, so neither class can stand in for the other, and moving a party
 * between them means copying each field.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

/**
 * A saved sender or receiver as it is added, changed and read back.
 */
public class ReceiveOrSendUserBean extends BaseBean {
    /**
     * TrueName and Name are kept apart, as are Phone and Tel below.
     */
    private String TrueName;
    private String Name;
    private String CompanyName;
    private String CountryName;
    private String Phone;
    private String Tel;
    private String Address;
    private String PCDName;
    /**
     * Boxed ids stay null until set; unboxing a null one throws.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    private String OutletId;
    private String OutletName;
    private String MemberID;
    private String MemberNO;
    /**
     * A Boolean that may be null, so test it with Boolean.TRUE.equals rather than by unboxing.
     */
    private Boolean Member;
    /**
     * This field exists only in this bean, not in ReceiveAndSendUserBean.
     */
    private String CompanyShortName;
    /**
     * A String kept beside PCDName; the two are set independently.
     */
    private String ChoosePCD;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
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

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getMemberNO() {
        return MemberNO;
    }

    public void setMemberNO(String memberNO) {
        MemberNO = memberNO;
    }

    public Boolean getMember() {
        return Member;
    }

    public void setMember(Boolean member) {
        Member = member;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getChoosePCD() {
        return ChoosePCD;
    }

    public void setChoosePCD(String choosePCD) {
        ChoosePCD = choosePCD;
    }
}
