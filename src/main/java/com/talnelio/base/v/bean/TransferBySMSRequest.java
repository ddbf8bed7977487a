/*
 * Carries the inputs of a transfer confirmed by an SMS code: sender and receiver ids, receiver
 * name, amount, remark, bank id, an order id and the code itself. Every field is a plain value
 * with unchecked accessors. Nothing here enforces a positive amount or a non-empty code.
 */
package com.talnelio.base.v.bean;

import com.talnelio.base.data.request.SCBaseRequest;

import java.math.BigDecimal;

public class TransferBySMSRequest extends SCBaseRequest {
    String Remark;
    String SMSCode;
    String bizOrderId;
    String BankID;
    String ToId;
    String ToName;
    String FromId;
    /**
     * Amount is a BigDecimal so that decimal values stay exact; it is null until it is set.
     */
    BigDecimal Amount;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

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

    public String getBankID() {
        return BankID;
    }

    public void setBankID(String bankID) {
        BankID = bankID;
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
