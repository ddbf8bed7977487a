/*
 * Extends the base response with one bill number string, read and written through its accessor
 * pair.
 */
package com.talnelio.base.v.bean;

import com.talnelio.base.data.response.SCBaseResponse;

public class GetTransferSmsCodeResponse extends SCBaseResponse {
    String Bill_no;

    public String getBill_no() {
        return Bill_no;
    }

    public void setBill_no(String bill_no) {
        Bill_no = bill_no;
    }
}
