/*
 * Gathers summary figures for reimbursements in a plain class that does not extend BaseBean:
 * BigDecimal totals for amount, oil quantity, oil amount and road toll, Integer counts, and
 * BigDecimal amounts whose names pair IsPermission or IsAgree with 1 or 0. Every field has package
 * access and its own getter and setter pair.
 */
package com.talnelio.ea.bean;

import java.math.BigDecimal;

public class ReimbursementStatBean {
    /**
     * BigDecimal totals keep decimal amounts exact; each is null, not zero, until its setter runs,
     * so calling add or any other method on an unset total throws NullPointerException.
     */
    BigDecimal TotalAmount,TotalOilsQuantity,TotalOilsAmount,TotalRoadToll;
    /**
     * The counts are Integer wrappers, not int, so an unset count reads null, and unboxing it into
     * an int throws NullPointerException.
     */
    Integer TotalCount,TotalIsPermission1Count,TotalIsPermission0Count,TotalIsAgree0Count;
    /**
     * Each of these amounts is an independent field; nothing here checks that the matching 1 and 0
     * amounts add up to TotalAmount, or that they agree with the counts of the same name.
     */
    BigDecimal TotalIsPermission1Amount,TotalIsPermission0Amount,TotalIsAgree1Amount,TotalIsAgree0Amount;

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(Integer totalCount) {
        TotalCount = totalCount;
    }

    public BigDecimal getTotalIsPermission1Amount() {
        return TotalIsPermission1Amount;
    }

    public void setTotalIsPermission1Amount(BigDecimal totalIsPermission1Amount) {
        TotalIsPermission1Amount = totalIsPermission1Amount;
    }

    public Integer getTotalIsPermission1Count() {
        return TotalIsPermission1Count;
    }

    public void setTotalIsPermission1Count(Integer totalIsPermission1Count) {
        TotalIsPermission1Count = totalIsPermission1Count;
    }

    public BigDecimal getTotalIsPermission0Amount() {
        return TotalIsPermission0Amount;
    }

    public void setTotalIsPermission0Amount(BigDecimal totalIsPermission0Amount) {
        TotalIsPermission0Amount = totalIsPermission0Amount;
    }

    public Integer getTotalIsPermission0Count() {
        return TotalIsPermission0Count;
    }

    public void setTotalIsPermission0Count(Integer totalIsPermission0Count) {
        TotalIsPermission0Count = totalIsPermission0Count;
    }

    public BigDecimal getTotalIsAgree1Amount() {
        return TotalIsAgree1Amount;
    }

    public void setTotalIsAgree1Amount(BigDecimal totalIsAgree1Amount) {
        TotalIsAgree1Amount = totalIsAgree1Amount;
    }

    public BigDecimal getTotalIsAgree0Amount() {
        return TotalIsAgree0Amount;
    }

    public void setTotalIsAgree0Amount(BigDecimal totalIsAgree0Amount) {
        TotalIsAgree0Amount = totalIsAgree0Amount;
    }

    public Integer getTotalIsAgree0Count() {
        return TotalIsAgree0Count;
    }

    public void setTotalIsAgree0Count(Integer totalIsAgree0Count) {
        TotalIsAgree0Count = totalIsAgree0Count;
    }

    public BigDecimal getTotalOilsAmount() {
        return TotalOilsAmount;
    }

    public void setTotalOilsAmount(BigDecimal totalOilsAmount) {
        TotalOilsAmount = totalOilsAmount;
    }

    public BigDecimal getTotalOilsQuantity() {
        return TotalOilsQuantity;
    }

    public void setTotalOilsQuantity(BigDecimal totalOilsQuantity) {
        TotalOilsQuantity = totalOilsQuantity;
    }

    public BigDecimal getTotalRoadToll() {
        return TotalRoadToll;
    }

    public void setTotalRoadToll(BigDecimal totalRoadToll) {
        TotalRoadToll = totalRoadToll;
    }
}
