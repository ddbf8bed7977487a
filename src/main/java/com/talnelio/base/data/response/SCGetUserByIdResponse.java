/*
 * Carries an SCIMUserBean Result, reached through accessors, and a public MemberBean field Member,
 * read and written directly, beside the inherited status fields.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.xttlc.bean.MemberBean;

/**
 * 根据ID获取用户信息返回包
 */
public class SCGetUserByIdResponse extends SCBaseResponse {

    private SCIMUserBean Result;

    public MemberBean Member;

    public SCIMUserBean getResult() {
        return Result;
    }

    public void setResult(SCIMUserBean result) {
        Result = result;
    }
}
