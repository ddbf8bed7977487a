/*
 * A setter-only bundle of the enterprise's name and licence, the legal representative, the bank
 * account, four image strings and the two codes. It extends SCBaseRequest, so the base fields
 * travel with it. Each setter stores its argument as given, with no trimming or checks, so null or
 * empty values pass through unchanged.
 */
package com.talnelio.base.data.request;

/**
 * Enterprise details for the wallet, confirmed with the SMS code (RndCode and AuthorizationCode).
 */
public class SetEnterpriseInfoRequest extends SCBaseRequest {
    private String CompanyName;
    private String BusinessLicense;
    private String LegalName;
    private String LegalIds;
    private String LegalPhone;
    private String ParentBankName;
    private String AccountNo;
    /**
     * The four image fields are plain strings; the class itself defines no format for them.
     */
    private String Company_NameIamge;
    private String Company_BankIamge;
    private String Legal_FaceImage;
    private String Legal_BackImage;
    /**
     * RndCode and AuthorizationCode are stored separately and are not compared or checked here, so
     * the class never verifies that both are present.
     */
    private String RndCode;
    private String AuthorizationCode;

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public void setBusinessLicense(String businessLicense) {
        BusinessLicense = businessLicense;
    }

    public void setLegalName(String legalName) {
        LegalName = legalName;
    }

    public void setLegalIds(String legalIds) {
        LegalIds = legalIds;
    }

    public void setLegalPhone(String legalPhone) {
        LegalPhone = legalPhone;
    }

    public void setParentBankName(String parentBankName) {
        ParentBankName = parentBankName;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public void setCompany_NameIamge(String company_NameIamge) {
        Company_NameIamge = company_NameIamge;
    }

    public void setCompany_BankIamge(String company_BankIamge) {
        Company_BankIamge = company_BankIamge;
    }

    public void setLegal_FaceImage(String legal_FaceImage) {
        Legal_FaceImage = legal_FaceImage;
    }

    public void setLegal_BackImage(String legal_BackImage) {
        Legal_BackImage = legal_BackImage;
    }

    public void setRndCode(String rndCode) {
        RndCode = rndCode;
    }

    public void setAuthorizationCode(String authorizationCode) {
        AuthorizationCode = authorizationCode;
    }
}
