/*
 * Holds a BigDecimal credit balance and a nullable Boolean remind flag, whose plain accessors are
 * named getRemind and setRemind.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class MyCredit extends BaseBean {
    BigDecimal Credit;
    Boolean IsRemind;

    public Boolean getRemind() {
        return IsRemind;
    }

    public void setRemind(Boolean remind) {
        IsRemind = remind;
    }

    public BigDecimal getCredit() {
        return Credit;
    }

    public void setCredit(BigDecimal credit) {
        Credit = credit;
    }
}
