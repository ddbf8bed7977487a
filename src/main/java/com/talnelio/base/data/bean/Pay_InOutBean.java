/*
 * Holds one account in-out entry: a type code with its text, a creation time, three BigDecimal
 * amounts, a description and a remark. It also has public staff and friend fields.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class Pay_InOutBean extends BaseBean {
    /**
     * Type is a boxed Integer paired with TypeTxt. Nothing here keeps the two consistent, so
     * setting one does not change the other.
     */
    Integer Type;
    String TypeTxt;
    String CreateOn;
    /**
     * Amount, RemainAmount and OriAmount are independent; no code here computes one from the
     * others.
     */
    BigDecimal Amount;
    String Description;
    BigDecimal RemainAmount;
    BigDecimal OriAmount;
    String Remark;
    /**
     * StaffName and FriendId are public and have no accessors, so they are read and written
     * directly.
     */
    public String StaffName;
    public String FriendId;

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }

    public String getTypeTxt() {
        return TypeTxt;
    }

    public void setTypeTxt(String typeTxt) {
        TypeTxt = typeTxt;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public BigDecimal getRemainAmount() {
        return RemainAmount;
    }

    public void setRemainAmount(BigDecimal remainAmount) {
        RemainAmount = remainAmount;
    }

    public BigDecimal getOriAmount() {
        return OriAmount;
    }

    public void setOriAmount(BigDecimal oriAmount) {
        OriAmount = oriAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
