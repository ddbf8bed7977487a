/*
 * Collects the inputs for a transfer on top of SCBaseRequest: source and destination IDs, an
 * amount, a PayPwd, a bank ID, a ToName and a remark. All fields are package-private and start as
 * null.
 */
package com.talnelio.base.data.request;

import java.math.BigDecimal;

public class TransferRequest extends SCBaseRequest {
    String FromId;
    String ToId;
    /**
     * BigDecimal keeps the amount exact, so a value such as 0.10 is not turned into a binary
     * approximation as a double would be. Nothing here checks that the amount is positive or
     * non-null.
     */
    BigDecimal Amount;
    String PayPwd;
    String BankID;
    String ToName;
    String Remark;


    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
    }

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }

    public String getToId() {
        return ToId;
    }

    public void setToId(String toId) {
        ToId = toId;
    }

    public String getToName() {
        return ToName;
    }

    public void setToName(String toName) {
        ToName = toName;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

}
