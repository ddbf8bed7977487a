/*
 * Holds one receive-money result record: identifiers, company and payer details, order text, a
 * remark, two status strings and a BigDecimal amount. Every member is a plain field with a getter
 * and setter. Nothing is computed or validated, so each value is whatever a setter or direct
 * same-package access last stored.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

import java.math.BigDecimal;

public class EnterpriseReceiveMoneyResultBean extends BaseBean {
    /**
     * AutoId and PayInType are boxed Integers, so either can be null and must be checked before
     * unboxing.
     */
    Integer AutoId;
    Integer PayInType;
    String CompanyId;
    String BizOrderNo;
    String CompanyName;
    String PayName;
    String PayInfo;
    String CreateOn;
    String OrderContent;
    String Remark;
    /**
     * Unlike its neighbours, this field starts in lowercase. Its accessors are getPayStatus and
     * setPayStatus, and the setter needs "this." to tell the field apart from the parameter.
     */
    String payStatus;
    String SKM_Status;
    /**
     * Amount is a BigDecimal, so decimal values are kept exactly rather than rounded as a double
     * would round them.
     */
    BigDecimal Amount;

    public Integer getAutoId() {
        return AutoId;
    }

    public void setAutoId(Integer autoId) {
        AutoId = autoId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getBizOrderNo() {
        return BizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        BizOrderNo = bizOrderNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getPayName() {
        return PayName;
    }

    public void setPayName(String payName) {
        PayName = payName;
    }

    public String getPayInfo() {
        return PayInfo;
    }

    public void setPayInfo(String payInfo) {
        PayInfo = payInfo;
    }

    public String getCreateOn() {
        return CreateOn;
    }

    public void setCreateOn(String createOn) {
        CreateOn = createOn;
    }

    public String getOrderContent() {
        return OrderContent;
    }

    public void setOrderContent(String orderContent) {
        OrderContent = orderContent;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getSKM_Status() {
        return SKM_Status;
    }

    public void setSKM_Status(String SKM_Status) {
        this.SKM_Status = SKM_Status;
    }

    public Integer getPayInType() {
        return PayInType;
    }

    public void setPayInType(Integer payInType) {
        PayInType = payInType;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal amount) {
        Amount = amount;
    }
}
