/*
 * Exposes an item count and a BigDecimal total as public fields that are read and written
 * directly, with no accessors.
 */
package com.talnelio.base.data.bean;

import java.math.BigDecimal;

public class SearchPayInOutDataBean {

    /**
     * Quantity: 1
     * TotalAmount: 1.00
     */

    public Integer Quantity;
    public BigDecimal TotalAmount;


}
