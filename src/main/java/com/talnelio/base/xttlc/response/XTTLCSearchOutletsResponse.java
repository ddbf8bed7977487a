/*
 * Extends SCBaseResponse with a string Result and a list of ListOutLetBean. The two are separate
 * fields, each with its own accessors.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.ListOutLetBean;

import java.util.ArrayList;

/**
 * 网点列表
 */
public class XTTLCSearchOutletsResponse extends SCBaseResponse {
    /**
     * Result is a String here, while other responses in this package use Result for a list or a
     * bean.
     */
    String Result;
    ArrayList<ListOutLetBean> ListOutLet;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public ArrayList<ListOutLetBean> getListOutLet() {
        return ListOutLet;
    }

    public void setListOutLet(ArrayList<ListOutLetBean> listOutLet) {
        ListOutLet = listOutLet;
    }
}
