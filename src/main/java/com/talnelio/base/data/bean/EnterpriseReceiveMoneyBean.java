/*
 * Holds the inputs for one receive-money entry: an amount, a payer name, order content, a pay-in
 * type code and a rate flag, each with a plain accessor.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class EnterpriseReceiveMoneyBean extends BaseBean {

    /**
     * The flag is a boxed Boolean and may be null. Testing getReceivePayRate() directly in an if
     * unboxes it and throws NullPointerException when it was never set.
     */
    Boolean IsReceivePayRate;

    public Boolean getReceivePayRate() {
        return IsReceivePayRate;
    }

    public void setReceivePayRate(Boolean receivePayRate) {
        IsReceivePayRate = receivePayRate;
    }

    BigDecimal Amount;
    String PayName;
    String OrderContent;
    Integer PayInType;

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public String getOrderContent() {
        return OrderContent;
    }

    public void setOrderContent(String orderContent) {
        OrderContent = orderContent;
    }

    public Integer getPayInType() {
        return PayInType;
    }

    public void setPayInType(Integer payInType) {
        PayInType = payInType;
    }
}
