/*
 * Request for paying sale credit to an enterprise, holding the enterprise id, number and name, the
 * sale-credit id, a remark and a pay-in type.
 */
package com.talnelio.base.data.request;

public class PayCreditByScanRequest extends  SCBaseRequest {
    String ToEnterpriseId;
    String ToEnterpriseNumber;
    String ToEnterpriseName;
    String SaleCreditId;
    /**
     * Remark is public and has no accessor, so it is read and written directly as a field.
     */
    public String Remark;
    /**
     * Boxed Integer, so it stays null when never set instead of defaulting to 0.
     */
    Integer PayInType;

    public Integer getPayInType() {
        return PayInType;
    }

    public void setPayInType(Integer payInType) {
        PayInType = payInType;
    }

    public String getToEnterpriseId() {
        return ToEnterpriseId;
    }

    public void setToEnterpriseId(String toEnterpriseId) {
        ToEnterpriseId = toEnterpriseId;
    }

    public String getToEnterpriseNumber() {
        return ToEnterpriseNumber;
    }

    public void setToEnterpriseNumber(String toEnterpriseNumber) {
        ToEnterpriseNumber = toEnterpriseNumber;
    }

    public String getToEnterpriseName() {
        return ToEnterpriseName;
    }

    public void setToEnterpriseName(String toEnterpriseName) {
        ToEnterpriseName = toEnterpriseName;
    }

    public String getSaleCreditId() {
        return SaleCreditId;
    }

    public void setSaleCreditId(String saleCreditId) {
        SaleCreditId = saleCreditId;
    }
}
