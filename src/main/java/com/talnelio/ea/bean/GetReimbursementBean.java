/*
 * Describes a single reimbursement record as a BaseBean subclass: flags, text fields, two
 * BigDecimal amounts and a nested UpdateReimbursementSetBean detail. Every field is public, so
 * callers may use either the field or its accessor, and both reach the same storage. Several
 * fields have no accessor at all and are reached only by direct field access.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class GetReimbursementBean extends BaseBean {
    /**
     * These are Boolean wrappers rather than boolean, so each starts as null; unboxing the result
     * of getPermission or getAgree into a boolean throws NullPointerException while the value is
     * unset. IsClear has no accessor.
     */
    public Boolean IsPermission, IsAgree,IsClear;
    public String Images, ReimbursementOn, Remark, Number, CreatedOn, PayNumbers, StatusTxt, ApplyUser, AccountId, ApplyUserNumber,NotAgreeRemark,CreatedBy;
    /**
     * BigDecimal keeps the amounts exact; both are null until set, and ClearAmount has no
     * accessor.
     */
    public BigDecimal TotalAmount,ClearAmount;
    public UpdateReimbursementSetBean Detail;

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }

    public String getApplyUser() {
        return ApplyUser;
    }

    public void setApplyUser(String applyUser) {
        ApplyUser = applyUser;
    }

    public String getApplyUserNumber() {
        return ApplyUserNumber;
    }

    public void setApplyUserNumber(String applyUserNumber) {
        ApplyUserNumber = applyUserNumber;
    }

    public String getNotAgreeRemark() {
        return NotAgreeRemark;
    }

    public void setNotAgreeRemark(String notAgreeRemark) {
        NotAgreeRemark = notAgreeRemark;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    /**
     * The accessor names drop the Is prefix: getPermission and setPermission read and write
     * IsPermission, just as getAgree and setAgree do for IsAgree.
     */
    public Boolean getPermission() {
        return IsPermission;
    }

    public void setPermission(Boolean permission) {
        IsPermission = permission;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public String getReimbursementOn() {
        return ReimbursementOn;
    }

    public void setReimbursementOn(String reimbursementOn) {
        ReimbursementOn = reimbursementOn;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public UpdateReimbursementSetBean getDetail() {
        return Detail;
    }

    public void setDetail(UpdateReimbursementSetBean detail) {
        Detail = detail;
    }

    public Boolean getAgree() {
        return IsAgree;
    }

    public void setAgree(Boolean agree) {
        IsAgree = agree;
    }
}
