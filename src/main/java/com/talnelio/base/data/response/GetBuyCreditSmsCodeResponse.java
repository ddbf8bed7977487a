/*
 * Carries a Bill_no string beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

public class GetBuyCreditSmsCodeResponse extends SCBaseResponse {
    String Bill_no;

    public String getBill_no() {
        return Bill_no;
    }

    public void setBill_no(String bill_no) {
        Bill_no = bill_no;
    }
}
