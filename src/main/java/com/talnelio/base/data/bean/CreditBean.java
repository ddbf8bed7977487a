/*
 * Holds one credit record: a creation time string, a type code, a description and four BigDecimal
 * amounts. All of them are exposed through plain accessors, and no value is derived from another.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class CreditBean extends BaseBean {
    /**
     * CreateOn is stored as an unparsed string, so any date ordering or formatting is left to
     * callers.
     */
    String CreateOn;
    /**
     * BigDecimal keeps amounts exact in decimal. Compare amounts with compareTo, because equals
     * also checks scale, so 1.0 and 1.00 are not equal.
     */
    BigDecimal Credit;
    BigDecimal OriCredit;
    BigDecimal RemainCredit;
    Integer CreditType;
    String Description;
    BigDecimal Price;

    public BigDecimal getCredit() {
        return Credit;
    }

    public void setCredit(BigDecimal credit) {
        Credit = credit;
    }

    public BigDecimal getOriCredit() {
        return OriCredit;
    }

    public void setOriCredit(BigDecimal oriCredit) {
        OriCredit = oriCredit;
    }

    public BigDecimal getRemainCredit() {
        return RemainCredit;
    }

    public void setRemainCredit(BigDecimal remainCredit) {
        RemainCredit = remainCredit;
    }

    public Integer getCreditType() {
        return CreditType;
    }

    public void setCreditType(Integer creditType) {
        CreditType = creditType;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public void setPrice(BigDecimal price) {
        Price = price;
    }
}
