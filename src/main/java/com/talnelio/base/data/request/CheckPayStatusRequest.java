/*
 * Request naming one bill number, stored as given, whose payment status is queried.
 */
package com.talnelio.base.data.request;

public class CheckPayStatusRequest extends SCBaseRequest {
    String BillNo;

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }

}
