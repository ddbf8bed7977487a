/*
 * Carries four strings: a bank id and the number, name and id of a target enterprise. All start
 * null and are set one by one through their setters. The class neither checks nor combines them,
 * so a receiver must cope with any subset being filled.
 */
package com.talnelio.base.data.event;

public class GetBuyCreditSmsCodeEvent {

    /**
     * BankID : 1
     * ToEnterpriseNumber : 1000000002
     * ToEnterpriseName : 1000000001
     * ToEnterpriseId : 1234567890
     */

    String BankID;
    /**
     * Numbers and ids are Strings, so leading zeros and long digit runs are kept exactly as
     * written.
     */
    String ToEnterpriseNumber;
    String ToEnterpriseName;
    String ToEnterpriseId;

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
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

    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }

    public void setToEnterpriseId(String toEnterpriseId) {
        ToEnterpriseId = toEnterpriseId;
    }
}
