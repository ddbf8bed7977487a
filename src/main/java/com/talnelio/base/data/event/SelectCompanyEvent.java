/*
 * Holds one group bean and five strings: a bank id, an SMS code, and a target enterprise's id,
 * number and name. Only the implicit no-argument constructor exists. Every field therefore starts
 * null and must be filled through its setter before a reader relies on it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SelectCompanyEvent {
    /**
     * All six fields have package access, so code in this package can set them directly without
     * going through the setters.
     */
    SCGroupBean scGroupBean;
    String BankID;
    String SMSCode;
    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public SCGroupBean getScGroupBean() {
        return scGroupBean;
    }

    public void setScGroupBean(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }

    public String getSMSCode() {
        return SMSCode;
    }

    public void setSMSCode(String SMSCode) {
        this.SMSCode = SMSCode;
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
}
