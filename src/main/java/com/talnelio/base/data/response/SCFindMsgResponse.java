/*
 * Carries a list of SCMessage as Result beside the inherited SCBaseResponse status fields; the
 * list is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.db.entity.SCMessage;

import java.util.ArrayList;

/**
 * SCComment: 消息获取返回包
 */
public class SCFindMsgResponse extends SCBaseResponse {
    private ArrayList<SCMessage> Result;

    public ArrayList<SCMessage> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCMessage> result) {
        Result = result;
    }
}
