/*
 * Carries one SCContactBean as Result beside the status fields inherited from SCBaseResponse;
 * Result is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCContactBean;

/**
 * SCContact: 新增联系人返回包
 */
public class SCAddContactResponse extends SCBaseResponse {

    private SCContactBean Result;

    public SCContactBean getResult() {
        return Result;
    }

    public void setResult(SCContactBean result) {
        Result = result;
    }
}
