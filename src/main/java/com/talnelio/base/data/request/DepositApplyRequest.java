/*
 * Deposit application request naming the source id, the source bank id, an amount and a payment
 * password.
 */
package com.talnelio.base.data.request;

import java.math.BigDecimal;

public class DepositApplyRequest  extends  SCBaseRequest {

    String FromId;
    String FromBankId;
    /**
     * BigDecimal keeps the amount exact in decimal, and the setter stores it unchanged, so the
     * scale and sign are whatever the caller passes.
     */
    BigDecimal Amount;
    String PayPwd;

    public String getPayPwd() {
        return PayPwd;
    }

    public void setPayPwd(String payPwd) {
        PayPwd = payPwd;
    }

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getFromBankId() {
        return FromBankId;
    }

    public void setFromBankId(String fromBankId) {
        FromBankId = fromBankId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }


}
