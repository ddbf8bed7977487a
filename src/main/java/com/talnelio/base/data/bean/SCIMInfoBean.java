/*
 * Extends the base profile with company-level contact, bank, account and tax fields, outlet data
 * and three hide flags, all carried across a Parcel. writeToParcel lets the base class write its
 * block first and then appends 27 strings and 3 flag bytes. The Parcel constructor mirrors this by
 * calling super(in) before reading its own fields in the same order. Its own CREATOR makes a
 * parcel of this type come back as this subclass rather than the base.
 */
package com.talnelio.base.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SCIMInfoBean extends SCIMInfoBaseBean {
    private String CompanyShortName;//公司简称
    private String CompanyInfo;
    private String CompanyEmail;
    private String CompanyBankName;
    private String CompanyBank;
    private String CompanyBankCardNO;
    private String CompanyWeiXin;
    private String CompanyQQ;
    private String CompanyAlipay;
    private String WebSite;
    private String BusinessType;//经营类型
    private String CompanyLinkMan;//联系人
    private String CompanyTel;//电话
    private String CompanyLinkManCellphone;
    private String CompanyLinkManQQ;
    private String CompanyLinkManWeiXin;
    private String SociologyCredit;
    private String TaxNumber;
    private String CountryName;//发布时候的城市名字
    private String OutletId;//ID
    private String OutletName;//名字
    private String SuoShuHangYe;
    private String JingYingNeiRong;
    private String WeiXingErWeiMa;
    private String WeiXingShouKuanMa;
    private String ZFBErWeiMa;
    private String ZFBShouKuanMa;

    /**
     * Unlike HidePersonInfo and HideAddressInfo, this flag has no initializer, so it would be null
     * if nothing assigned it. Both constructors here set it to false, and writeToParcel unboxes
     * it.
     */
    private Boolean HideCompanyInfo;

    public Boolean getHideCompanyInfo() {
        return HideCompanyInfo;
    }

    public void setHideCompanyInfo(Boolean hideCompanyInfo) {
        HideCompanyInfo = hideCompanyInfo;
    }

    public String getSuoShuHangYe() {
        return SuoShuHangYe;
    }

    public void setSuoShuHangYe(String suoShuHangYe) {
        SuoShuHangYe = suoShuHangYe;
    }

    public String getJingYingNeiRong() {
        return JingYingNeiRong;
    }

    public void setJingYingNeiRong(String jingYingNeiRong) {
        JingYingNeiRong = jingYingNeiRong;
    }

    public String getWeiXingErWeiMa() {
        return WeiXingErWeiMa;
    }

    public void setWeiXingErWeiMa(String weiXingErWeiMa) {
        WeiXingErWeiMa = weiXingErWeiMa;
    }

    public String getWeiXingShouKuanMa() {
        return WeiXingShouKuanMa;
    }

    public void setWeiXingShouKuanMa(String weiXingShouKuanMa) {
        WeiXingShouKuanMa = weiXingShouKuanMa;
    }

    public String getZFBErWeiMa() {
        return ZFBErWeiMa;
    }

    public void setZFBErWeiMa(String ZFBErWeiMa) {
        this.ZFBErWeiMa = ZFBErWeiMa;
    }

    public String getZFBShouKuanMa() {
        return ZFBShouKuanMa;
    }

    public void setZFBShouKuanMa(String ZFBShouKuanMa) {
        this.ZFBShouKuanMa = ZFBShouKuanMa;
    }

    /**
     * A field initializer runs before any constructor body, wherever the field sits in the class.
     * So this flag is false before the constructors below assign it again.
     */
    private Boolean HidePersonInfo = false;

    public Boolean getHidePersonInfo() {
        return HidePersonInfo;
    }

    public void setHidePersonInfo(Boolean hidePersonInfo) {
        HidePersonInfo = hidePersonInfo;
    }

    private Boolean HideAddressInfo = false;

    public Boolean getHideAddressInfo() {
        return HideAddressInfo;
    }

    public void setHideAddressInfo(Boolean hideAddressInfo) {
        HideAddressInfo = hideAddressInfo;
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

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getCompanyShortName() {
        return CompanyShortName;
    }

    public void setCompanyShortName(String companyShortName) {
        CompanyShortName = companyShortName;
    }

    public String getCompanyInfo() {
        return CompanyInfo;
    }

    public void setCompanyInfo(String companyInfo) {
        CompanyInfo = companyInfo;
    }

    public String getCompanyEmail() {
        return CompanyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        CompanyEmail = companyEmail;
    }

    public String getCompanyBankName() {
        return CompanyBankName;
    }

    public void setCompanyBankName(String companyBankName) {
        CompanyBankName = companyBankName;
    }

    public String getCompanyBank() {
        return CompanyBank;
    }

    public void setCompanyBank(String companyBank) {
        CompanyBank = companyBank;
    }

    public String getCompanyBankCardNO() {
        return CompanyBankCardNO;
    }

    public void setCompanyBankCardNO(String companyBankCardNO) {
        CompanyBankCardNO = companyBankCardNO;
    }

    public String getCompanyAlipay() {
        return CompanyAlipay;
    }

    public void setCompanyAlipay(String companyAlipay) {
        CompanyAlipay = companyAlipay;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    public String getCompanyLinkMan() {
        return CompanyLinkMan;
    }

    public void setCompanyLinkMan(String companyLinkMan) {
        CompanyLinkMan = companyLinkMan;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        CompanyTel = companyTel;
    }

    public String getCompanyLinkManCellphone() {
        return CompanyLinkManCellphone;
    }

    public void setCompanyLinkManCellphone(String companyLinkManCellphone) {
        CompanyLinkManCellphone = companyLinkManCellphone;
    }

    public String getCompanyWeiXin() {
        return CompanyWeiXin;
    }

    public void setCompanyWeiXin(String companyWeiXin) {
        CompanyWeiXin = companyWeiXin;
    }

    public String getCompanyQQ() {
        return CompanyQQ;
    }

    public void setCompanyQQ(String companyQQ) {
        CompanyQQ = companyQQ;
    }

    public String getCompanyLinkManQQ() {
        return CompanyLinkManQQ;
    }

    public void setCompanyLinkManQQ(String companyLinkManQQ) {
        CompanyLinkManQQ = companyLinkManQQ;
    }

    public String getCompanyLinkManWeiXin() {
        return CompanyLinkManWeiXin;
    }

    public void setCompanyLinkManWeiXin(String companyLinkManWeiXin) {
        CompanyLinkManWeiXin = companyLinkManWeiXin;
    }

    public String getSociologyCredit() {
        return SociologyCredit;
    }

    public void setSociologyCredit(String sociologyCredit) {
        SociologyCredit = sociologyCredit;
    }

    public String getTaxNumber() {
        return TaxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        TaxNumber = taxNumber;
    }

    /**
     * super() runs the base field initializers first. The assignments after it keep every hide
     * flag non-null, which matters most for HideCompanyInfo because it has no initializer of its
     * own.
     */
    public SCIMInfoBean() {
        super();
        HidePersonInfo = false;
        HideCompanyInfo = false;
        HideAddressInfo = false;

    }

    /**
     * super(in) must run first: the base block sits at the front of the parcel. Reading it
     * consumes exactly what the base writeToParcel produced and leaves the read position at this
     * class's first string.
     */
    protected SCIMInfoBean(Parcel in) {
        super(in);
        // These defaults are overwritten by the three readByte calls at the end, so once
        // construction finishes every flag reflects the parcel.
        HidePersonInfo = false;
        HideCompanyInfo = false;
        HideAddressInfo = false;

        // The strings follow the same order as the writeString calls in writeToParcel. A new field
        // has to go in at the same position in both methods, or every later string shifts by one.
        CompanyShortName = in.readString();
        CompanyInfo = in.readString();
        CompanyEmail = in.readString();
        CompanyBankName = in.readString();
        CompanyBank = in.readString();
        CompanyBankCardNO = in.readString();
        CompanyWeiXin = in.readString();
        CompanyQQ = in.readString();
        CompanyAlipay = in.readString();
        WebSite = in.readString();
        BusinessType = in.readString();
        CompanyLinkMan = in.readString();
        CompanyTel = in.readString();
        CompanyLinkManCellphone = in.readString();
        CompanyLinkManQQ = in.readString();
        CompanyLinkManWeiXin = in.readString();
        SociologyCredit = in.readString();
        TaxNumber = in.readString();
        CountryName = in.readString();
        OutletId = in.readString();
        OutletName = in.readString();

        SuoShuHangYe = in.readString();
        JingYingNeiRong = in.readString();
        WeiXingErWeiMa = in.readString();
        WeiXingShouKuanMa = in.readString();
        ZFBErWeiMa = in.readString();
        ZFBShouKuanMa = in.readString();

        // Flags are read as address, person, company, the same order they are written in. Swapping
        // two of these lines would exchange values: a bean written with only HideAddressInfo true
        // would come back with HidePersonInfo true instead.
        HideAddressInfo = in.readByte() != 0;
        HidePersonInfo = in.readByte() != 0;
        HideCompanyInfo = in.readByte() != 0;

    }


    /**
     * Calling super first puts the base fields at the front of the parcel, matching the order the
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(CompanyShortName);
        dest.writeString(CompanyInfo);
        dest.writeString(CompanyEmail);
        dest.writeString(CompanyBankName);
        dest.writeString(CompanyBank);
        dest.writeString(CompanyBankCardNO);
        dest.writeString(CompanyWeiXin);
        dest.writeString(CompanyQQ);
        dest.writeString(CompanyAlipay);
        dest.writeString(WebSite);
        dest.writeString(BusinessType);
        dest.writeString(CompanyLinkMan);
        dest.writeString(CompanyTel);
        dest.writeString(CompanyLinkManCellphone);
        dest.writeString(CompanyLinkManQQ);
        dest.writeString(CompanyLinkManWeiXin);
        dest.writeString(SociologyCredit);
        dest.writeString(TaxNumber);
        dest.writeString(CountryName);
        dest.writeString(OutletId);
        dest.writeString(OutletName);


        dest.writeString(SuoShuHangYe);
        dest.writeString(JingYingNeiRong);
        dest.writeString(WeiXingErWeiMa);
        dest.writeString(WeiXingShouKuanMa);
        dest.writeString(ZFBErWeiMa);
        dest.writeString(ZFBShouKuanMa);

        // Each Boolean is unboxed here, so a flag set to null through its setter throws
        // NullPointerException during parcelling.
        dest.writeByte((byte) (HideAddressInfo ? 1 : 0));
        dest.writeByte((byte) (HidePersonInfo ? 1 : 0));
        dest.writeByte((byte) (HideCompanyInfo ? 1 : 0));
    }

    /**
     * No file descriptors are written, matching the base class.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Hides the base CREATOR. readParcelable looks up CREATOR on the concrete class recorded in
     * the parcel, so this field makes such reads return a SCIMInfoBean that also consumes the
     * subclass fields.
     */
    public static final Parcelable.Creator<SCIMInfoBean> CREATOR = new Parcelable.Creator<SCIMInfoBean>() {
        @Override
        public SCIMInfoBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the base block and then this
            // class's fields.
            return new SCIMInfoBean(source);
        }

        @Override
        public SCIMInfoBean[] newArray(int size) {
            return new SCIMInfoBean[size];
        }
    };
}
