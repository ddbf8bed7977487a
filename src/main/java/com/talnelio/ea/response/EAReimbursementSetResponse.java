/*
 * Response with one ReimbursementSetBean as Result, a different bean type from the
 * GetReimbursementSetBean used by EAGetReimbursementSetResponse.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.ReimbursementSetBean;

public class EAReimbursementSetResponse extends SCBaseResponse
{

    public ReimbursementSetBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementSetBean result) {
        Result = result;
    }

    ReimbursementSetBean Result;
}
