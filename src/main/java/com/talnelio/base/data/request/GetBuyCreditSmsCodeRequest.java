/*
 * Request holding the bank id, the sale-credit id and the receiving enterprise's id, number and
 * name, all as strings stored without checks. BuyCreditBySMSRequest declares these same five
 * fields and adds an SMS code and an order id, so values set here can be copied across field by
 * field.
 */
package com.talnelio.base.data.request;

public class GetBuyCreditSmsCodeRequest  extends SCBaseRequest {
    String BankID;
    String SaleCreditId;
    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;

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
