/*
 * Holds a set of credit totals as BigDecimal values, each read and written through a plain getter
 * and setter with no checks. BigDecimal keeps decimal amounts exact. Any field that is never set
 * stays null, so callers have to handle null before doing arithmetic.
 */
package com.talnelio.base.v.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class SearchCreditInOutBean extends BaseBean {
    /**
     * The six amounts are independent of each other; the bean derives none of them from the
     * others.
     */
    BigDecimal BuyCredit;//买入总额
    BigDecimal LockCredit;//OTC锁定
    BigDecimal UseCredit;//OTC金额
    BigDecimal RefoundCredit;//OTC退币
    BigDecimal TotalPrice;//OTC总价
    BigDecimal CurrentCredit;//今日派币总价

    public BigDecimal getBuyCredit() {
        return BuyCredit;
    }

    public void setBuyCredit(BigDecimal buyCredit) {
        BuyCredit = buyCredit;
    }

    public BigDecimal getLockCredit() {
        return LockCredit;
    }

    public void setLockCredit(BigDecimal lockCredit) {
        LockCredit = lockCredit;
    }

    public BigDecimal getUseCredit() {
        return UseCredit;
    }

    public void setUseCredit(BigDecimal useCredit) {
        UseCredit = useCredit;
    }

    public BigDecimal getRefoundCredit() {
        return RefoundCredit;
    }

    public void setRefoundCredit(BigDecimal refoundCredit) {
        RefoundCredit = refoundCredit;
    }

    public BigDecimal getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        TotalPrice = totalPrice;
    }

    public BigDecimal getCurrentCredit() {
        return CurrentCredit;
    }

    public void setCurrentCredit(BigDecimal currentCredit) {
        CurrentCredit = currentCredit;
    }
}
