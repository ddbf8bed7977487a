/*
 * Carries one SCGroupBean as Result beside the status fields inherited from SCBaseResponse; Result
 * is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupBean;

/**
 * SCComment: 通过Id获取群信息返回包
 */
public class SCGetGroupByIdResponse extends SCBaseResponse {

    private SCGroupBean Result;

    public SCGroupBean getResult() {
        return Result;
    }

    public void setResult(SCGroupBean result) {
        Result = result;
    }
}
