/*
 * Response with a single GetReimbursementSetBean as Result, the one-item counterpart to the list
 * in EAGetReimbursementSetCategoryResponse.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.GetReimbursementSetBean;

public class EAGetReimbursementSetResponse extends SCBaseResponse
{

    public GetReimbursementSetBean getResult() {
        return Result;
    }

    public void setResult(GetReimbursementSetBean result) {
        Result = result;
    }

    GetReimbursementSetBean Result;
}
