/*
 * Response holding a list of ReimbursementModelBean as Result. The list is stored and returned by
 * reference, so edits made through getResult change this response's list.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.ReimbursementModelBean;

import java.util.List;

public class EAReimbursementModelsResponse extends SCBaseResponse
{
    public List<ReimbursementModelBean> getResult() {
        return Result;
    }

    public void setResult(List<ReimbursementModelBean> result) {
        Result = result;
    }

    List<ReimbursementModelBean> Result;
}
