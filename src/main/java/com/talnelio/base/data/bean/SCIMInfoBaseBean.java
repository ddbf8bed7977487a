/*
 * Holds a person's profile and company contact details (names, account handles, bank data, region
 * ids, address, coordinates and two flags) so Android can pass them between components as a
 * Parcel. writeToParcel emits the fields in one fixed order, and the Parcel constructor reads them
 * back in exactly that order, so the two lists must change together. A subclass appends its own
 * fields after this block by calling super first on both sides. CREATOR rebuilds an instance
 * through the protected constructor.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCIMInfoBaseBean implements Parcelable {
    private String CompanyName;//公司名称
    private String NickName;//昵称
    private String PersonRemark;
    private String TrueName;//姓名
    private String PersonWeiXin;
    private String PersonQQ;
    private String PersonAlipay;
    private String PersonBank;
    private String PersonBankCardNo;
    private String PersonBankName;
    private String HeadImgUrl;
    private Integer ProvinceId;//provinceId
    private Integer CityId;//cityId
    private Integer DistrictId;//districtID
    private String PCDName;//地址名称
    private String Address;//详细地址
    private String Images;//公司正面照片名称
    private Double Longitude;//经度
    private Double Latitude;//纬度
    private String GPSAddress;//GPS地址

    /**
     * Boxed, but defaulted to false. writeToParcel and isCanNotSearch both unbox it, so a null
     * passed to the Boolean setter makes either of them throw NullPointerException.
     */
    private Boolean CanNotSearch = false;//是否被其他用户搜索到
    /**
     * Primitive, so unlike CanNotSearch it can never be null when parcelled.
     */
    private boolean AdminSay = false;

    public Boolean getCanNotSearch() {
        return CanNotSearch;
    }

    /**
     * Overloaded with the primitive setter below: a boolean argument picks that one, and a Boolean
     * or a literal null picks this one.
     */
    public void setCanNotSearch(Boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }


    /**
     * Returns the same value as getCanNotSearch but unboxes it, so it throws when the field is
     * null.
     */
    public boolean isCanNotSearch() {
        return CanNotSearch;
    }

    public void setCanNotSearch(boolean canNotSearch) {
        CanNotSearch = canNotSearch;
    }

    public boolean isAdminSay() {
        return AdminSay;
    }

    public void setAdminSay(boolean adminSay) {
        AdminSay = adminSay;
    }


    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getPersonRemark() {
        return PersonRemark;
    }

    public void setPersonRemark(String personRemark) {
        PersonRemark = personRemark;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getPersonWeiXin() {
        return PersonWeiXin;
    }

    public void setPersonWeiXin(String personWeiXin) {
        PersonWeiXin = personWeiXin;
    }

    public String getPersonQQ() {
        return PersonQQ;
    }

    public void setPersonQQ(String personQQ) {
        PersonQQ = personQQ;
    }

    public String getPersonAlipay() {
        return PersonAlipay;
    }

    public void setPersonAlipay(String personAlipay) {
        PersonAlipay = personAlipay;
    }

    public String getPersonBank() {
        return PersonBank;
    }

    public void setPersonBank(String personBank) {
        PersonBank = personBank;
    }

    public String getPersonBankCardNo() {
        return PersonBankCardNo;
    }

    public void setPersonBankCardNo(String personBankCardNo) {
        PersonBankCardNo = personBankCardNo;
    }

    public String getPersonBankName() {
        return PersonBankName;
    }

    public void setPersonBankName(String personBankName) {
        PersonBankName = personBankName;
    }

    public Integer getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(Integer provinceId) {
        ProvinceId = provinceId;
    }

    public Integer getCityId() {
        return CityId;
    }

    public void setCityId(Integer cityId) {
        CityId = cityId;
    }

    public Integer getDistrictId() {
        return DistrictId;
    }

    public void setDistrictId(Integer districtId) {
        DistrictId = districtId;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public void setLongitude(Double longitude) {
        Longitude = longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }

    public void setLatitude(Double latitude) {
        Latitude = latitude;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }

    public SCIMInfoBaseBean() {
    }

    /**
     * Parcels carry no field names, only values in sequence, so every read must match the write
     * order; one read out of place shifts every later value. Subclasses call this constructor
     * first and then read their own fields from the same position onward.
     */
    protected SCIMInfoBaseBean(Parcel in) {
        CompanyName = in.readString();
        NickName = in.readString();
        PersonRemark = in.readString();
        TrueName = in.readString();
        PersonWeiXin = in.readString();
        PersonQQ = in.readString();
        PersonAlipay = in.readString();
        PersonBank = in.readString();
        PersonBankCardNo = in.readString();
        PersonBankName = in.readString();
        HeadImgUrl = in.readString();
        // readValue pairs with writeValue, which stores a type tag ahead of the value, so a null
        // id comes back as null rather than 0.
        ProvinceId = (Integer) in.readValue(Integer.class.getClassLoader());
        CityId = (Integer) in.readValue(Integer.class.getClassLoader());
        DistrictId = (Integer) in.readValue(Integer.class.getClassLoader());
        PCDName = in.readString();
        Address = in.readString();
        Images = in.readString();
        Longitude = (Double) in.readValue(Double.class.getClassLoader());
        Latitude = (Double) in.readValue(Double.class.getClassLoader());
        GPSAddress = in.readString();
        // Each flag takes one byte: 0 reads as false and any other value as true.
        CanNotSearch = in.readByte() != 0;
        AdminSay = in.readByte()!=0;
    }


    /**
     * writeString carries null strings as well, and the boxed numbers go through writeValue so
     * their nulls survive too.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CompanyName);
        dest.writeString(NickName);
        dest.writeString(PersonRemark);
        dest.writeString(TrueName);
        dest.writeString(PersonWeiXin);
        dest.writeString(PersonQQ);
        dest.writeString(PersonAlipay);
        dest.writeString(PersonBank);
        dest.writeString(PersonBankCardNo);
        dest.writeString(PersonBankName);
        dest.writeString(HeadImgUrl);
        dest.writeValue(ProvinceId);
        dest.writeValue(CityId);
        dest.writeValue(DistrictId);
        dest.writeString(PCDName);
        dest.writeString(Address);
        dest.writeString(Images);
        dest.writeValue(Longitude);
        dest.writeValue(Latitude);
        dest.writeString(GPSAddress);
        // Unboxes CanNotSearch, so it must be non-null at this point.
        dest.writeByte((byte) (CanNotSearch ? 1 : 0));
        dest.writeByte((byte) (AdminSay ? 1 : 0));
    }

    /**
     * 0 declares that no file descriptors are in the contents, which matches fields that are all
     * strings, numbers or flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field, and Android looks it up by name on the class being read. It
     * only builds this base type, so a subclass needs its own.
     */
    public static final Parcelable.Creator<SCIMInfoBaseBean> CREATOR = new Parcelable.Creator<SCIMInfoBaseBean>() {
        @Override
        public SCIMInfoBaseBean createFromParcel(Parcel source) {
            return new SCIMInfoBaseBean(source);
        }

        @Override
        public SCIMInfoBaseBean[] newArray(int size) {
            return new SCIMInfoBaseBean[size];
        }
    };
}
