/*
 * Carries a bill number string, which stays null until setBillNo is called.
 */
package com.talnelio.base.data.event;

public class CheckPayStatusEvent {

    String BillNo;

    public String getBillNo() {
        return BillNo;
    }

    public void setBillNo(String billNo) {
        BillNo = billNo;
    }
}
