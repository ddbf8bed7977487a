/*
 * Holds the editable state of a group-profile screen in one Android Parcelable: the group bean,
 * the selected image and action, toggle flags, company and contact text fields, region IDs and
 * coordinates, a licence array, and member, admin and group lists. Callers fill it through plain
 * setters and read it through getters that return the stored objects themselves, so the lists and
 * the array are shared with whoever holds them. writeToParcel flattens every field in a fixed
 * sequence. The protected Parcel constructor, reached through CREATOR, reads them back in that
 * same sequence, so the two must always be changed together.
 */
package com.talnelio.base.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;

import java.util.ArrayList;

/**
 * 自组群资料编辑
 */

public class SCEditPrivateGroupModel implements Parcelable {

    /**
     * 群组
     */
    private SCGroupBean Data;
    /**
     * 展示相册
     */
    private boolean ShowTalk = false;
    /**
     * 管理员是否可以发言
     */
    private boolean AdminSay = false;
    /**
     * 选择的图片
     */
    private int SelectImage = -1;
    /**
     * 选择的操作
     */
    private int SelectAction = -1;

    /**
     * 是否可搜索到此群
     */
    private boolean CanFind = false;

    /**
     * ID
     */
    private String ID;
    /**
     * 头像
     */
    private String HeadImage;
    /**
     * 企业名称
     */
    private String Name;
    /**
     * 简称
     */
    private String EasyName;
    /**
     * 企业账号
     */
    private String Number;
    /**
     * 运营执照
     */
    private String[] LicenceList = new String[4];
    /**
     * 统一社会信用代码
     */
    private String Social;
    /**
     * 地址
     */
    private String Street;
    /**
     * 企业电话
     */
    private String Tel;
    /**
     * 企业邮箱
     */
    private String CompanyEmail;

    /**
     * 企业成员
     */
    private ArrayList<SCIMUserBean> MemberList = new ArrayList<>();
    /**
     * 管理员
     */
    private ArrayList<SCIMUserBean> AdminList = new ArrayList<>();
    /**
     * 群组列表
     */
    private ArrayList<SCGroupBean> GroupList = new ArrayList<>();

    //region 企业认证

    /**
     * 联系人
     */
    private String Contact;
    /**
     * 联系人电话
     */
    private String ContactNumber;
    /**
     * 联系人手机
     */
    private String ContactPhone;
    /**
     * 联系人QQ
     */
    private String ContactQQ;
    /**
     * 联系人微信
     */
    private String ContactWeixin;

    /**
     * 公司描述
     */
    private String CompanyIntroduce;
    /**
     * 公司微信
     */
    private String CompanyWeixin;
    /**
     * 公司支付宝
     */
    private String CompanyAlipay;
    /**
     * 公司银行账号
     */
    private String CompanyAccount;
    /**
     * 公司银行开户名
     */
    private String CompanyAccountName;
    /**
     * 公司详细地址
     */
    private String CompanyAddress;
    /**
     * 公司网址
     */
    private String CompanyWeb;
    /**
     * 地址区域
     */
    private String Region;
    /**
     * 省ID
     */
    private Integer ProvinceID;
    /**
     * 市ID
     */
    private Integer CityID;
    /**
     * 地区ID
     */
    private Integer DistrictID;

    /**
     * 详细地址
     */
    private String Address;
    /**
     * 经度
     */
    private Double Longitude;
    /**
     * 纬度
     */
    private Double Latitude;

    //endregion

    /**
     * 父群ID
     */
    private String ParentID=null;
    /**
     * 是否收藏
     */
    private Boolean IsPartGroup;
    /**
     * 群类型
     */
    private Integer GroupType;


    /**
     * CanFind starts false and travels as the last byte of the parcel.
     */
    public boolean isCanFind() {
        return CanFind;
    }

    public void setCanFind(boolean canFind) {
        CanFind = canFind;
    }

    public boolean isAdminSay() {
        return AdminSay;
    }

    public void setAdminSay(boolean adminSay) {
        AdminSay = adminSay;
    }

    /**
     * Returns the live list, not a copy, so items added through it are what writeToParcel later
     * writes.
     */
    public ArrayList<SCGroupBean> getGroupList() {
        return GroupList;
    }

    /**
     * Stores the reference as given; a null list is written and read back as null by the
     * typed-list calls.
     */
    public void setGroupList(ArrayList<SCGroupBean> groupList) {
        GroupList = groupList;
    }

    public boolean isShowTalk() {
        return ShowTalk;
    }

    public void setShowTalk(boolean showTalk) {
        ShowTalk = showTalk;
    }

    /**
     * Data may be null; writeParcelable and readParcelable carry a null through unchanged.
     */
    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }

    /**
     * SelectAction starts at -1 and keeps that value until this setter stores another.
     */
    public int getSelectAction() {
        return SelectAction;
    }

    public void setSelectAction(int selectAction) {
        SelectAction = selectAction;
    }

    /**
     * ParentID starts null, and writeString and readString keep it null across a parcel.
     */
    public String getParentID() {
        return ParentID;
    }

    public void setParentID(String parentID) {
        ParentID = parentID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * IsPartGroup is a Boolean wrapper that can be null, so unboxing the result into a boolean
     * throws NullPointerException while it is unset.
     */
    public Boolean getPartGroup() {
        return IsPartGroup;
    }

    public void setPartGroup(Boolean partGroup) {
        IsPartGroup = partGroup;
    }

    /**
     * GroupType is a nullable Integer and is parcelled with writeValue, not writeInt, so an unset
     * value stays null.
     */
    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    public ArrayList<SCIMUserBean> getMemberList() {
        return MemberList;
    }

    public void setMemberList(ArrayList<SCIMUserBean> memberList) {
        MemberList = memberList;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    /**
     * The province, city and district IDs are nullable Integers, and each keeps null across a
     * parcel through writeValue and readValue.
     */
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

    /**
     * Longitude and Latitude are nullable Double wrappers; unboxing an unset one throws
     * NullPointerException.
     */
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

    /**
     * 企业执照
     */
    public String[] getLicenceList() {
        // Returns the array itself. A fresh model holds four null slots, but after a parcel the
        // length is whatever was written: a written two-element array comes back with length 2.
        return LicenceList;
    }

    /**
     * No length check is done, so later code cannot assume four entries once this has been called.
     */
    public void setLicenceList(String[] licenceList) {
        LicenceList = licenceList;
    }

    /**
     * SelectImage starts at -1 until a value is stored here.
     */
    public int getSelectImage() {
        return SelectImage;
    }

    public void setSelectImage(int selectImage) {
        SelectImage = selectImage;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEasyName() {
        return EasyName;
    }

    public void setEasyName(String easyName) {
        EasyName = easyName;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * 管理员
     */
    public ArrayList<SCIMUserBean> getAdminList() {
        // Returns the live admin list, shared with the caller like the member list.
        return AdminList;
    }

    public void setAdminList(ArrayList<SCIMUserBean> adminList) {
        AdminList = adminList;
    }


    /**
     * 统一社会信用代码
     */
    public String getSocial() {
        return Social;
    }

    public void setSocial(String social) {
        Social = social;
    }


    /**
     * 企业地址
     */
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


    /**
     * Leaves the field defaults in place: empty lists, a four-slot array of nulls, false flags, -1
     * selections and null for every other reference.
     */
    public SCEditPrivateGroupModel() {

    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout; the Parcel constructor must read the
        // same types in the same order, or later fields get the wrong bytes.
        dest.writeParcelable(this.Data, flags);
        dest.writeInt(this.SelectImage);
        dest.writeInt(this.SelectAction);
        dest.writeString(this.HeadImage);
        dest.writeString(this.Name);
        dest.writeString(this.EasyName);
        dest.writeString(this.Number);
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
        // writeValue stores a type tag with each value, so null wrappers survive; writeInt would
        // throw on unboxing a null.
        dest.writeValue(this.ProvinceID);
        dest.writeValue(this.CityID);
        dest.writeValue(this.DistrictID);
        dest.writeString(this.Address);
        dest.writeValue(this.Longitude);
        dest.writeValue(this.Latitude);
        dest.writeValue(this.IsPartGroup);
        dest.writeValue(this.GroupType);
        // writeStringArray records the length before the elements, so the read side rebuilds the
        // same size, and a null array as null.
        dest.writeStringArray(this.LicenceList);
        // The typed lists are written item by item; reading them relies on SCIMUserBean.CREATOR
        // and SCGroupBean.CREATOR.
        dest.writeTypedList(this.MemberList);
        dest.writeTypedList(this.AdminList);
        dest.writeTypedList(this.GroupList);
        dest.writeString(this.ID);
        dest.writeString(this.ParentID);
        // Each boolean becomes one byte, 1 for true and 0 for false.
        dest.writeByte(this.ShowTalk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.AdminSay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.CanFind ? (byte) 1 : (byte) 0);
    }

    protected SCEditPrivateGroupModel(Parcel in) {
        // Uses SCGroupBean's class loader so that the class name stored by writeParcelable can be
        // resolved.
        this.Data = in.readParcelable(SCGroupBean.class.getClassLoader());
        this.SelectImage = in.readInt();
        this.SelectAction = in.readInt();
        this.HeadImage = in.readString();
        this.Name = in.readString();
        this.EasyName = in.readString();
        this.Number = in.readString();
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
        // readValue returns an Object, so each wrapper is cast back; a null written at 574 comes
        // back as null.
        this.ProvinceID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.CityID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.DistrictID = (Integer) in.readValue(Integer.class.getClassLoader());
        this.Address = in.readString();
        this.Longitude = (Double) in.readValue(Double.class.getClassLoader());
        this.Latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.IsPartGroup = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.GroupType = (Integer) in.readValue(Integer.class.getClassLoader());
        // Replaces the four-slot default array with the array that was written, whatever its
        // length.
        this.LicenceList = in.createStringArray();
        // createTypedArrayList builds new lists, replacing the empty ones from the field
        // initializers.
        this.MemberList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.AdminList = in.createTypedArrayList(SCIMUserBean.CREATOR);
        this.GroupList = in.createTypedArrayList(SCGroupBean.CREATOR);
        this.ID = in.readString();
        this.ParentID = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written at 588 to 590.
        this.ShowTalk = in.readByte() != 0;
        this.AdminSay = in.readByte() != 0;
        this.CanFind = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR by name to rebuild the model from a parcel;
     * createFromParcel delegates to the protected constructor.
     */
    public static final Creator<SCEditPrivateGroupModel> CREATOR = new Creator<SCEditPrivateGroupModel>() {
        @Override
        public SCEditPrivateGroupModel createFromParcel(Parcel source) {
            return new SCEditPrivateGroupModel(source);
        }

        @Override
        public SCEditPrivateGroupModel[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new SCEditPrivateGroupModel[size];
        }
    };
}
