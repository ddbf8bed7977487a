/*
 * Holds ten enterprise fields, all Strings, with getters only. The class itself never sets them,
 * so each is null until filled from outside, and callers must allow for null.
 */
package com.talnelio.base.data.bean;

/**
 * The enterprise details kept in a wallet's ExtInfo (a JSON string).
 */
public class ExtInfoBean {
    private String legalPhone;
    private String companyName;
    private String legalName;
    private String legalIds;
    private String accountNo;
    private String parentBankName;
    private String businessLicense;
    private String company_NameIamge;
    private String legal_FaceImage;
    private String legal_BackImage;

    public String getLegalPhone() {
        return legalPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getLegalIds() {
        return legalIds;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getParentBankName() {
        return parentBankName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getCompany_NameIamge() {
        return company_NameIamge;
    }

    public String getLegal_FaceImage() {
        return legal_FaceImage;
    }

    public String getLegal_BackImage() {
        return legal_BackImage;
    }
}
