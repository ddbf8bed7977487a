/*
 * Extends SCBaseResponse with a list of ResultIMUserBean in Result. The setter keeps the given
 * ArrayList itself, so later changes to it are visible through the getter.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ResultIMUserBean;

import java.util.ArrayList;

/**
 * 通讯录
 */

public class XTTLCResultResponse extends SCBaseResponse {
    ArrayList<ResultIMUserBean> Result;

    public ArrayList<ResultIMUserBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<ResultIMUserBean> result) {
        Result = result;
    }
}
