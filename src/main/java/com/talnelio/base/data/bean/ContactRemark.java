/*
 * Carries one contact's remark, address and location data, and lets Android pass it between
 * components as a Parcelable. writeToParcel writes the sixteen String fields in a fixed order,
 * then the three nullable Integer IDs, each behind a presence byte. The Parcel constructor reads
 * them back in that same order, and Android reaches that constructor through CREATOR. Any field
 * added, removed or reordered must be changed the same way in both methods, or every later field
 * is read from the wrong position.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactRemark implements Parcelable {


    String Id;
    String UserId;
    String ContactUserId;
    String RemarkName;
    String PCDName;
    String GPS;
    String GPSAddress;
    String Address;
    String Cellphone;
    String MemberNO;
    String OutletId;
    String OutletName;
    String CountryName;
    /**
     * The three region IDs are boxed so they can be null. The parcel code encodes that null state
     * explicitly because Parcel.writeInt takes a primitive int.
     */
    Integer ProvinceID;
    Integer CityID;
    Integer DistrictID;
    String CompanyName;
    String CompanyShortName;
    String Tel;

    public String getMemberNO() {
        return MemberNO;
    }

    public void setMemberNO(String memberNO) {
        MemberNO = memberNO;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public void setCellphone(String cellphone) {
        Cellphone = cellphone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getTel() {
        return Tel;
    }

    public void setTel(String tel) {
        Tel = tel;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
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

    /**
     * The no-argument constructor leaves every field null, so an instance can be built first and
     * then filled through setters.
     */
    public ContactRemark() {
    }

    /**
     * CREATOR calls this constructor. It reads the parcel sequentially, so it must start at the
     * position where writeToParcel started writing.
     */
    protected ContactRemark(Parcel in) {
        // Read order must match writeToParcel
        Id = in.readString();
        UserId = in.readString();
        ContactUserId = in.readString();
        RemarkName = in.readString();
        PCDName = in.readString();
        GPS = in.readString();
        GPSAddress = in.readString();
        Address = in.readString();
        Cellphone = in.readString();
        MemberNO = in.readString();
        OutletId = in.readString();
        OutletName = in.readString();
        CountryName = in.readString();
        // The parcel order differs from the declaration order here: CompanyName, CompanyShortName
        // and Tel come before the region IDs, matching writeToParcel rather than the field list.
        CompanyName = in.readString();
        CompanyShortName = in.readString();
        Tel = in.readString();
        // A zero flag byte means the ID was null and no int follows; any other value means an int
        // follows. Example: ProvinceID 12 with CityID null is stored as byte 1, int 12, byte 0, so
        // the CityID read stops after its flag.
        if (in.readByte() == 0) {
            ProvinceID = null;
        } else {
            ProvinceID = in.readInt();
        }
        if (in.readByte() == 0) {
            CityID = null;
        } else {
            CityID = in.readInt();
        }
        if (in.readByte() == 0) {
            DistrictID = null;
        } else {
            DistrictID = in.readInt();
        }
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getContactUserId() {
        return ContactUserId;
    }

    public void setContactUserId(String contactUserId) {
        ContactUserId = contactUserId;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String remarkName) {
        RemarkName = remarkName;
    }

    public String getPCDName() {
        return PCDName;
    }

    public void setPCDName(String PCDName) {
        this.PCDName = PCDName;
    }

    public String getGPS() {
        return GPS;
    }

    public void setGPS(String GPS) {
        this.GPS = GPS;
    }

    public String getGPSAddress() {
        return GPSAddress;
    }

    public void setGPSAddress(String GPSAddress) {
        this.GPSAddress = GPSAddress;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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


    /**
     * Returns 0 because nothing written is a file descriptor, so the CONTENTS_FILE_DESCRIPTOR bit
     * is not set.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The int flags argument is ignored. Every field is written unconditionally, in the order the
     * Parcel constructor reads it.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(Id);
        parcel.writeString(UserId);
        parcel.writeString(ContactUserId);
        parcel.writeString(RemarkName);
        parcel.writeString(PCDName);
        parcel.writeString(GPS);
        parcel.writeString(GPSAddress);
        parcel.writeString(Address);
        parcel.writeString(Cellphone);
        parcel.writeString(MemberNO);
        parcel.writeString(OutletId);
        parcel.writeString(OutletName);
        parcel.writeString(CountryName);
        parcel.writeString(CompanyName);
        parcel.writeString(CompanyShortName);
        parcel.writeString(Tel);
        // The null check must come first because writeInt(ProvinceID) would unbox the value and
        // throw on null. The flag byte lets the reader restore null instead of a default number.
        if (ProvinceID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(ProvinceID);
        }
        if (CityID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(CityID);
        }
        if (DistrictID == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(DistrictID);
        }
    }

    /**
     * Android rebuilds Parcelables by looking up this public static field, so it must keep exactly
     * this name and type.
     */
    public static final Creator<ContactRemark> CREATOR = new Creator<ContactRemark>() {
        @Override
        public ContactRemark createFromParcel(Parcel in) {
            return new ContactRemark(in);
        }

        // newArray only allocates the array; its slots stay null until they are filled.
        @Override
        public ContactRemark[] newArray(int size) {
            return new ContactRemark[size];
        }
    };
}
