/*
 * Response whose Result is a single ReimbursementModelChildrenBean, not the list of
 * ReimbursementModelBean that EAReimbursementModelsResponse carries.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.ReimbursementModelChildrenBean;

public class EAGetReimbursementModelResponse extends SCBaseResponse
{
    public ReimbursementModelChildrenBean getResult() {
        return Result;
    }

    public void setResult(ReimbursementModelChildrenBean result) {
        Result = result;
    }

    ReimbursementModelChildrenBean Result;

}
