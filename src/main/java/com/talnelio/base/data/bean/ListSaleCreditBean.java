/*
 * Adds a description and a price to the fields inherited from BaseBean. The price is a BigDecimal,
 * which keeps the decimal amount exact. Both fields are null until filled from outside.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

/**
 * A credit package on sale.
 */
public class ListSaleCreditBean extends BaseBean {
    private String Description;
    private BigDecimal Price;

    public String getDescription() {
        return Description;
    }

    public BigDecimal getPrice() {
        return Price;
    }
}
