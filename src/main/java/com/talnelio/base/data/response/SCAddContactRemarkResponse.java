/*
 * Carries a ContactRemark as Result beside the status fields inherited from SCBaseResponse; Result
 * is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.ContactRemark;

/**
 * SCContact: 新增联系人备注返回包
 */
public class SCAddContactRemarkResponse extends SCBaseResponse{
    private ContactRemark Result;

    public ContactRemark getResult() {
        return Result;
    }

    public void setResult(ContactRemark result) {
        Result = result;
    }
}
