/*
 * Carries a list of SCContactBean as Result beside the inherited SCBaseResponse status fields; the
 * list is null until setResult stores one.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

/**
 * SCContact: 批量新增联系人返回包
 */
public class SCAddUAUserContactsResponse extends SCBaseResponse{
    private ArrayList<SCContactBean> Result;

    public ArrayList<SCContactBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCContactBean> result) {
        Result = result;
    }
}
