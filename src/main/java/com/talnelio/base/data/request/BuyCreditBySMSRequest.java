/*
 * Request for a credit purchase confirmed by SMS, holding the bank, sale-credit and
 * receiving-enterprise identifiers together with the SMS code and an order id. Its first five
 * fields match GetBuyCreditSmsCodeRequest one for one, with SMSCode and bizOrderId added. Every
 * accessor is a plain get or set with no checks.
 */
package com.talnelio.base.data.request;

public class BuyCreditBySMSRequest extends SCBaseRequest {
    String BankID;
    String SaleCreditId;
    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;
    String SMSCode;
    /**
     * Unlike the other fields, this one starts lowercase, so anything keyed on field names sees
     * bizOrderId rather than a capitalized name.
     */
    String bizOrderId;

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }

    public void setToEnterpriseId(String toEnterpriseId) {
        ToEnterpriseId = toEnterpriseId;
    }

    public String getToEnterpriseNumber() {
        return ToEnterpriseNumber;
    }

    public void setToEnterpriseNumber(String toEnterpriseNumber) {
        ToEnterpriseNumber = toEnterpriseNumber;
    }

    public String getToEnterpriseName() {
        return ToEnterpriseName;
    }

    public void setToEnterpriseName(String toEnterpriseName) {
        ToEnterpriseName = toEnterpriseName;
    }

    public String getSaleCreditId() {
        return SaleCreditId;
    }

    public void setSaleCreditId(String saleCreditId) {
        SaleCreditId = saleCreditId;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }
}
