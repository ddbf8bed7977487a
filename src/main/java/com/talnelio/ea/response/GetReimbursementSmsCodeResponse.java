/*
 * Adds one public Bill_no string to SCBaseResponse, with no accessors.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;

public class GetReimbursementSmsCodeResponse extends SCBaseResponse {
    public String Bill_no;
}
