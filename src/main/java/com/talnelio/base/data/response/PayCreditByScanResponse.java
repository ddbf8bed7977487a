/*
 * Carries a Result string and a Bill_no string beside the status fields inherited from
 * SCBaseResponse; both are null until set.
 */
package com.talnelio.base.data.response;

public class PayCreditByScanResponse extends SCBaseResponse {
    String Result;
    String Bill_no;

    public String getBill_no() {
        return Bill_no;
    }

    public void setBill_no(String bill_no) {
        Bill_no = bill_no;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
