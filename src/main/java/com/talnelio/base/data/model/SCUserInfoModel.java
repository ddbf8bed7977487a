/*
 * Collects a user's profile, contact, address, coordinate, licence image and payment account
 * fields, along with three ints for selection and scroll state, and carries all of them through a
 * Parcel. writeToParcel emits them in its own order, not the declaration order, starting with
 * SelectImage, SelectAction, HeadImage and ScrollY, and the Parcel constructor reads them in
 * exactly that order. Boxed Integer and Double fields travel with writeValue so that a null stays
 * null, while the String fields use writeString.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SCUserInfoModel implements Parcelable {

    private String HeadImage;
    private String MemberID;
    private String Name;
    private String DisplayName;
    private String Sign;
    private String Phone;
    private String TrueName;//真实姓名
    private String QQ;
    private String Wechat;
    private String UserName;

    private String Region;
    /**
     * Boxed so that an unset ID can be null rather than 0; writeValue and readValue keep that null
     * across a Parcel.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;
    private String Street;
    private String Address;
    /**
     * Boxed like the IDs, so a missing coordinate is null rather than 0.0.
     */
    private Double Longitude;
    private Double Latitude;

    /**
     * Starts as four null slots; writeStringArray keeps the length, so the default array comes
     * back as a length-4 array of nulls, and a null array comes back as null.
     */
    private String[] LicenceList = new String[4];

    private String AliPay;

    private String BankAddress;
    private String BankAccount;
    private String BankName;


    /**
     * Both start at -1 rather than 0 and, like ScrollY, are written to the Parcel, so a rebuilt
     * model keeps whatever was set.
     */
    private int SelectImage = -1;
    private int SelectAction = -1;

    /**
     * Starts at 0; it is the fourth value in the Parcel, between HeadImage and MemberID.
     */
    private int ScrollY = 0;

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int selectAction) {
        SelectAction = selectAction;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }


    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getWechat() {
        return Wechat;
    }

    public void setWechat(String wechat) {
        Wechat = wechat;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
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

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String[] getLicenceList() {
        return LicenceList;
    }

    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
    }

    public String getAliPay() {
        return AliPay;
    }

    public void setAliPay(String aliPay) {
        AliPay = aliPay;
    }

    public String getBankAddress() {
        return BankAddress;
    }

    public void setBankAddress(String bankAddress) {
        BankAddress = bankAddress;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public int getScrollY() {
        return ScrollY;
    }

    public void setScrollY(int scrollY) {
        ScrollY = scrollY;
    }

    public SCUserInfoModel() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The first four writes mix int and String values, and reading any of them in a different
        // order would misalign every later field.
        dest.writeInt(this.SelectImage);
        dest.writeInt(this.SelectAction);
        dest.writeString(this.HeadImage);
        dest.writeInt(this.ScrollY);
        dest.writeString(this.MemberID);
        dest.writeString(this.Name);
        dest.writeString(this.Sign);
        dest.writeString(this.Phone);
        // UserName is written before TrueName here, although it is declared after the bank fields;
        // the reader follows this order, not the declaration order.
        dest.writeString(this.UserName);
        dest.writeString(this.TrueName);
        dest.writeString(this.QQ);
        dest.writeString(this.Wechat);
        dest.writeString(this.Region);
        // writeValue puts a type tag before each value, so for ProvinceID = 12 it writes an
        // integer tag and then 12, and for null it writes only a null tag.
        dest.writeValue(this.ProvinceID);
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.Street);
        dest.writeString(this.Address);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeString(this.AliPay);
        dest.writeString(this.BankAddress);
        dest.writeString(this.BankAccount);
        dest.writeString(this.BankName);
        // LicenceList goes after the bank fields and DisplayName is last, matching the final two
        // reads in the constructor.
        dest.writeStringArray(this.LicenceList);
        dest.writeString(this.DisplayName);
    }


    protected SCUserInfoModel(Parcel in) {
        this.SelectImage = in.readInt();
        this.SelectAction = in.readInt();
        this.HeadImage = in.readString();
        this.ScrollY = in.readInt();
        this.MemberID = in.readString();
        this.Name = in.readString();
        this.Sign = in.readString();
        this.Phone = in.readString();
        this.UserName = in.readString();
        this.TrueName = in.readString();
        this.QQ = in.readString();
        this.Wechat = in.readString();
        this.Region = in.readString();
        // readValue returns Object, so the cast is needed; a null written by writeValue comes back
        // as null here, and the cast lets it through.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Street = in.readString();
        this.Address = in.readString();
        // Coordinates are restored as boxed Doubles, null if null was written.
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.AliPay = in.readString();
        this.BankAddress = in.readString();
        this.BankAccount = in.readString();
        this.BankName = in.readString();
        // Replaces the four-slot default with whatever array was written, keeping its length, or
        // with null.
        this.LicenceList = in.createStringArray();
        // Read last to mirror the last write; a field added to writeToParcel must be added at the
        // matching spot here.
        this.DisplayName = in.readString();
    }

    public static final Parcelable.Creator<SCUserInfoModel> CREATOR = new Parcelable.Creator<SCUserInfoModel>() {
        @Override
        public SCUserInfoModel createFromParcel(Parcel source) {
            return new SCUserInfoModel(source);
        }

        @Override
        public SCUserInfoModel[] newArray(int size) {
            return new SCUserInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 since the fields are strings, boxed numbers and arrays, none of them file
        // descriptors.
        return 0;
    }
}
