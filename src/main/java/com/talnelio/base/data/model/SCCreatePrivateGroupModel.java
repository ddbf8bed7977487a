/*
 * Bundles a large set of group values with two boolean flags and lets them travel through an
 * Android Parcel. The values are image choice, names, licence images, company contact and payment
 * details, location IDs and coordinates, a parent ID, and member and admin user lists. Apart from
 * getters and setters, the only logic is Parcel support. writeToParcel emits thirty-five values in
 * a fixed order, and the Parcel constructor reads them back in exactly that order. Any field that
 * is added, removed or moved must change in both places at the same position.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

public class SCCreatePrivateGroupModel implements Parcelable {

    public boolean isCanFind() {
        return CanFind;
    }

    public void setCanFind(boolean canFind) {
        CanFind = canFind;
    }

    /**
     * Stays false until setCanFind or a Parcel sets it. In the Parcel it is the last value, stored
     * as one byte.
     */
    private boolean CanFind;


    public boolean isAdminSay() {
        return AdminSay;
    }

    public void setAdminSay(boolean adminSay) {
        AdminSay = adminSay;
    }

    /**
     * Defaults to false. In the Parcel it is one byte (1 for true, 0 for false), written just
     * before CanFind.
     */
    private boolean AdminSay;

    public ArrayList<SCIMUserBean> getAdminList() {
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }

    /**
     * Starts empty with the no-argument constructor. After a Parcel round trip it holds new
     * SCIMUserBean objects built by SCIMUserBean.CREATOR, or null if null was written.
     */
    private ArrayList<SCIMUserBean> AdminList;

    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    private String ParentID;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    private String HeadImage;

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    private String CompanyEmail;


    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
    }

    /**
     * Like AdminList, it starts empty and comes back from a Parcel as freshly built SCIMUserBean
     * entries. It is written just before AdminList.
     */
    private ArrayList<SCIMUserBean> MemberList;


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

    private String Region;

    /**
     * These IDs are boxed so an unset one can stay null. writeValue and readValue carry a type
     * tag, so null comes back as null instead of turning into 0.
     */
    private Integer ProvinceID;
    private Integer CityID;
    private Integer DistrictID;

    private String Address;

    /**
     * The coordinates are boxed Double for the same reason: writeValue keeps a null coordinate
     * distinct from 0.0 through the Parcel.
     */
    private Double Longitude;
    private Double Latitude;


    public String[] getLicenceList() {
        return LicenceList;
    }

    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
    }

    /**
     * The no-argument constructor gives four null slots. After a Parcel round trip the length is
     * whatever was written, and a null array reads back as null.
     */
    private String[]  LicenceList;

    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    /**
     * This field is public as well as having accessors. It starts at -1 and is the first value
     * written to and read from the Parcel.
     */
    public int SelectImage = -1;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    private String EasyName;
    private String Number;

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public ArrayList<String> getMember() {
        return Member;
    }

    public void setMember(ArrayList<String> member) {
        Member = member;
    }

    /**
     * A list of plain strings, separate from MemberList. It goes through writeStringList, so null
     * round-trips as null and an empty list as empty.
     */
    private ArrayList<String> Member;

    public String getSocial() {
        return Social;
    }

    public void setSocial(String social) {
        Social = social;
    }

    public String getStreet() {
        return Street;
    }

    public void setStreet(String street) {
        Street = street;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    private String Social;
    private String Street;
    private String Tel;

    public String getContact() {
        return Contact;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getContactQQ() {
        return ContactQQ;
    }

    public void setContactQQ(String contactQQ) {
        ContactQQ = contactQQ;
    }

    public String getContactWeixin() {
        return ContactWeixin;
    }

    public void setContactWeixin(String contactWeixin) {
        ContactWeixin = contactWeixin;
    }

    public String getCompanyWeb() {
        return CompanyWeb;
    }

    public void setCompanyWeb(String companyWeb) {
        CompanyWeb = companyWeb;
    }

    public String getCompanyIntroduce() {
        return CompanyIntroduce;
    }

    public void setCompanyIntroduce(String companyIntroduce) {
        CompanyIntroduce = companyIntroduce;
    }

    public String getCompanyWeixin() {
        return CompanyWeixin;
    }

    public void setCompanyWeixin(String companyWeixin) {
        CompanyWeixin = companyWeixin;
    }

    public String getCompanyAlipay() {
        return CompanyAlipay;
    }

    public void setCompanyAlipay(String companyAlipay) {
        CompanyAlipay = companyAlipay;
    }

    public String getCompanyAccount() {
        return CompanyAccount;
    }

    public void setCompanyAccount(String companyAccount) {
        CompanyAccount = companyAccount;
    }

    public String getCompanyAccountName() {
        return CompanyAccountName;
    }

    public void setCompanyAccountName(String companyAccountName) {
        CompanyAccountName = companyAccountName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    //联系人
    private String Contact;
    //联系电话
    private String ContactNumber;
    //联系手机
    private String ContactPhone;
    //联系QQ号
    private String ContactQQ;
    //联系人微信号
    private String ContactWeixin;

    //公司网站
    private String CompanyWeb;
    //公司简介
    private String CompanyIntroduce;
    //公司微信号
    private String CompanyWeixin;
    //公司支付宝
    private String CompanyAlipay;
    //公司收款账号
    private String CompanyAccount;
    //收款账户名
    private String CompanyAccountName;
    //公司详细地址
    private String CompanyAddress;



    /**
     * Only the two flags, LicenceList and the two user lists get starting values here. Every
     * String, every boxed number and Member stay null until set.
     */
    public SCCreatePrivateGroupModel(){
        this.CanFind = false;
        this.AdminSay = false;
        this.LicenceList = new String[4];
        this.MemberList = new ArrayList<>();
        this.AdminList = new ArrayList<>();
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Unlike the no-argument
     * constructor, it allocates nothing of its own for LicenceList or the user lists and takes
     * whatever the Parcel held, including null.
     */
    protected SCCreatePrivateGroupModel(Parcel in) {
        this.CanFind = false;
        this.AdminSay = false;
        this.SelectImage = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
        this.Member = in.createStringArrayList();
        this.Social = in.readString();
        this.Street = in.readString();
        this.Tel = in.readString();
        this.Contact = in.readString();
        this.ContactNumber = in.readString();
        this.ContactPhone = in.readString();
        this.ContactQQ = in.readString();
        this.ContactWeixin = in.readString();
        this.CompanyWeb = in.readString();
        this.CompanyEmail = in.readString();
        this.CompanyIntroduce = in.readString();
        this.CompanyWeixin = in.readString();
        this.CompanyAlipay = in.readString();
        this.CompanyAccount = in.readString();
        this.CompanyAccountName = in.readString();
        this.CompanyAddress = in.readString();
        this.Region = in.readString();
        // readValue returns Object, so the cast is needed. A null that was written comes back as
        // null and passes through the cast unchanged.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Address = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.ParentID = in.readString();
        this.LicenceList = in.createStringArray();
        // Each element is rebuilt by SCIMUserBean.CREATOR, so this list decodes correctly only
        // while SCIMUserBean's own write and read order agree.
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0.
        this.AdminSay = in.readByte() != 0;
        this.CanFind = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor. For example, reading Name before
        // HeadImage would put each string into the other field without any error, since both are
        // strings.
        dest.writeInt(this.SelectImage);
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
        dest.writeStringList(this.Member);
        dest.writeString(this.Social);
        dest.writeString(this.Street);
        dest.writeString(this.Tel);
        dest.writeString(this.Contact);
        dest.writeString(this.ContactNumber);
        dest.writeString(this.ContactPhone);
        dest.writeString(this.ContactQQ);
        dest.writeString(this.ContactWeixin);
        dest.writeString(this.CompanyWeb);
        dest.writeString(this.CompanyEmail);
        dest.writeString(this.CompanyIntroduce);
        dest.writeString(this.CompanyWeixin);
        dest.writeString(this.CompanyAlipay);
        dest.writeString(this.CompanyAccount);
        dest.writeString(this.CompanyAccountName);
        dest.writeString(this.CompanyAddress);
        dest.writeString(this.Region);
        // writeValue prefixes a type tag, which takes more room than writeInt but lets a null ID
        // survive.
        dest.writeValue(this.ProvinceID);
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.Address);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeString(this.ParentID);
        dest.writeStringArray(this.LicenceList);
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        // Each boolean goes out as one byte. AdminSay comes before CanFind, matching the last two
        // reads in the Parcel constructor.
        dest.writeByte(this.AdminSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanFind ? (byte) 1 : (byte) 0);
    }

    /**
     * Android calls this to rebuild instances from a Parcel. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<SCCreatePrivateGroupModel> CREATOR = new Creator<SCCreatePrivateGroupModel>() {
        @Override
        public SCCreatePrivateGroupModel createFromParcel(Parcel source) {
            return new SCCreatePrivateGroupModel(source);
        }

        @Override
        public SCCreatePrivateGroupModel[] newArray(int size) {
            return new SCCreatePrivateGroupModel[size];
        }
    };
}
