/*
 * An event bean carrying the party fields the order screen needs: a type, an id, names and a
 * region.
 */
package com.talnelio.base.xttlc.event;

/**
 * Shows a picked party on the order screen: Type 0 a company, 1 a user.
 */
public class ShowInfo {
    /**
     * A primitive int, so an event that never sets it reads 0, which is the company case. A user
     * must be set to 1 explicitly.
     */
    private int Type;
    /**
     * Its own Id field, not one inherited from BaseBean.
     */
    private String Id;
    private String CompanyName;
    private String Name;
    private String PCDName;
    /**
     * Boxed ids, so unset ones read null, unlike Type.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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
}
