/*
 * Contact record built on SCEntityBaseBean. It carries identity ids, phone and social handles,
 * region ids, coordinates, links between users and enterprises, and a nested SCIMUserBean. Most
 * members are plain getters and setters. The Parcel constructor and writeToParcel copy the base
 * fields first, then this class's fields in one fixed order. isSelect is an in-memory flag used
 * through isSelect() and setSelect() and is not parceled.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;

public class SCContactBean extends SCEntityBaseBean {

    /**
     * UserId : $系统用户ID$
     * ContactType : 0  $联系人类型$
     * Cellphone : $手机号$
     * Name : $姓名$
     * RemarkName : $备注名称$
     * CompanyName : $公司名$
     * HeadImgUrl :   $头像$
     * QQ :   $QQ$
     * WeiXin :    $微信$
     * ProvinceID : 19  $地区省ID$
     * CityID : 216  $地区市ID$
     * DistrictID : 4224  $地区区域ID$
     * Address :    $详细地址$
     * Longitude : 0  $经度$
     * Latitude : 0  $纬度$
     * Number : 0  $人脉数量$
     * UserType : 0  $人员类型$
     * UserName : $姓名$
     * BindUserId : $绑定系统用户$
     * BelongEnterprise : $通讯录所属企业$
     * ContactEnterprise :    $联系人所属企业$
     * Resource : 0  $来源途径$
     */

    private String UserId;
    private Integer ContactType;
    private String Cellphone;
    private String Name;
    private String RemarkName;
    private String CompanyName;
    private String HeadImgUrl;
    private String QQ;
    private String WeiXin;
    /**
     * The region is stored as three separate integer ids, and this class performs no lookup
     * against any region table.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    private String Address;
    /**
     * Longitude and Latitude are boxed Doubles, so an absent coordinate stays null and keeps null
     * through the parcel by writeValue and readValue.
     */
    private Double Longitude;
    private Double Latitude;
    /**
     * Number and NumberString are independent. Nothing here derives one from the other, and each
     * is parceled on its own.
     */
    private Integer Number;
    private String NumberString;
    private Integer UserType;
    private String UserName;
    private String BindUserId;
    private String BelongEnterprise;
    private String ContactEnterprise;
    private Integer Resource;
    private String From;
    /**
     * Nested IM user, written with writeParcelable and read back with SCIMUserBean's class loader.
     * A null value round-trips as null.
     */
    private SCIMUserBean IMUser;
    /**
     * A primitive flag kept outside the parcel, so a copy rebuilt from a parcel starts with
     * isSelect false whatever the source held.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public SCIMUserBean getIMUser() {
        return IMUser;
    }

    public void setIMUser(SCIMUserBean IMUser) {
        this.IMUser = IMUser;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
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

    public String getHeadImgUrl() {
        return HeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        HeadImgUrl = headImgUrl;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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

    public Integer getNumber() {
        return Number;
    }

    public Integer getUserType() {
        return UserType;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getBindUserId() {
        return BindUserId;
    }

    public void setBindUserId(String bindUserId) {
        BindUserId = bindUserId;
    }

    public String getContactEnterprise() {
        return ContactEnterprise;
    }

    public void setContactEnterprise(String contactEnterprise) {
        ContactEnterprise = contactEnterprise;
    }

    public Integer getResource() {
        return Resource;
    }

    public String getFrom() {
        return From;
    }

    public void setFrom(String from) {
        From = from;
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

    public void setNumber(Integer number) {
        Number = number;
    }

    public void setUserType(Integer userType) {
        UserType = userType;
    }

    public void setResource(Integer resource) {
        Resource = resource;
    }

    public SCContactBean() {
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getBelongEnterprise() {
        return BelongEnterprise;
    }

    public void setBelongEnterprise(String belongEnterprise) {
        BelongEnterprise = belongEnterprise;
    }

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    /**
     * Base fields go first through super, then each field in the exact order the Parcel
     * constructor reads them. A field inserted here without the same change there shifts every
     * later read. Wrapper numbers use writeValue, which records a type tag so null is kept, while
     * strings use writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.UserId);
        dest.writeValue(this.ContactType);
        dest.writeString(this.Cellphone);
        dest.writeString(this.Name);
        dest.writeString(this.RemarkName);
        dest.writeString(this.CompanyName);
        dest.writeString(this.HeadImgUrl);
        dest.writeString(this.QQ);
        dest.writeString(this.WeiXin);
        dest.writeValue(this.ProvinceID);
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.Address);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeValue(this.Number);
        dest.writeString(this.NumberString);
        dest.writeValue(this.UserType);
        dest.writeString(this.UserName);
        dest.writeString(this.BindUserId);
        dest.writeString(this.BelongEnterprise);
        dest.writeString(this.ContactEnterprise);
        dest.writeValue(this.Resource);
        dest.writeString(this.From);
        dest.writeParcelable(this.IMUser, flags);
    }

    /**
     * Mirror of writeToParcel: super(in) consumes the base fields, then the fields are read in the
     * written order. readValue results are cast straight to Integer or Double, so the write side
     * must use the matching wrapper type in each slot.
     */
    protected SCContactBean(Parcel in) {
        super(in);
        this.UserId = in.readString();
        this.ContactType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Cellphone = in.readString();
        this.Name = in.readString();
        this.RemarkName = in.readString();
        this.CompanyName = in.readString();
        this.HeadImgUrl = in.readString();
        this.QQ = in.readString();
        this.WeiXin = in.readString();
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Address = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.NumberString = in.readString();
        this.UserType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.UserName = in.readString();
        this.BindUserId = in.readString();
        this.BelongEnterprise = in.readString();
        this.ContactEnterprise = in.readString();
        this.Resource = (Integer) in.readValue(Integer.class.getClassLoader());
        this.From = in.readString();
        // The class loader passed here must be able to load SCIMUserBean, the class written by
        // writeParcelable.
        this.IMUser = in.readParcelable(SCIMUserBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Factory looked up by the platform. createFromParcel delegates to the protected constructor,
     * and newArray makes an empty typed array of the given size.
     */
    public static final Creator<SCContactBean> CREATOR = new Creator<SCContactBean>() {
        @Override
        public SCContactBean createFromParcel(Parcel source) {
            return new SCContactBean(source);
        }

        @Override
        public SCContactBean[] newArray(int size) {
            return new SCContactBean[size];
        }
    };
}
