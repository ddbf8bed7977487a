/*
 * Response holding a list of GetReimbursementSetBean as Result.
 */
package com.talnelio.ea.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.ea.bean.GetReimbursementSetBean;

import java.util.List;

public class EAGetReimbursementSetCategoryResponse extends SCBaseResponse
{

    public List<GetReimbursementSetBean> getResult() {
        return Result;
    }

    public void setResult(List<GetReimbursementSetBean> result) {
        Result = result;
    }
    public List<GetReimbursementSetBean> Result;

    /**
     * Data is a second public list of the same type with no accessors; getResult reads only
     * Result, never Data.
     */
    public List<GetReimbursementSetBean> Data;
}
