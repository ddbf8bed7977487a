/*
 * Describes a withdrawal on top of SCBaseRequest: a source ID, a target bank ID and an amount.
 */
package com.talnelio.base.data.request;

import java.math.BigDecimal;

public class WithdrawApplyRequest extends SCBaseRequest {
    String FromId;
    String ToBankId;
    /**
     * BigDecimal keeps the decimal amount exact. It is null until set, and no sign or scale check
     * is made here.
     */
    BigDecimal Amount;

    public String getFromId() {
        return FromId;
    }

    public void setFromId(String fromId) {
        FromId = fromId;
    }

    public String getToBankId() {
        return ToBankId;
    }

    public void setToBankId(String toBankId) {
        ToBankId = toBankId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }
}
