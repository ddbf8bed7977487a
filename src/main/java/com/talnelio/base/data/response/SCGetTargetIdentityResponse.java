/*
 * Carries a list of SCEnterpriseBean as Result beside the inherited SCBaseResponse status fields;
 * the list is null until setResult stores one.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCEnterpriseBean;

import java.util.ArrayList;

/**
 * SCComment: 获取对方身份返回包
 */
public class SCGetTargetIdentityResponse extends SCBaseResponse {

    private ArrayList<SCEnterpriseBean> Result;

    public ArrayList<SCEnterpriseBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCEnterpriseBean> result) {
        Result = result;
    }
}
