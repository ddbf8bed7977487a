/*
 * Response with one GetReimbursementBean as Result; the field is public and also has accessors, so
 * both routes reach the same value.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.GetReimbursementBean;

public class EAGetReimbursementResponse extends SCBaseResponse
{
    public GetReimbursementBean getResult() {
        return Result;
    }

    public void setResult(GetReimbursementBean result) {
        Result = result;
    }

    public GetReimbursementBean Result;
}
