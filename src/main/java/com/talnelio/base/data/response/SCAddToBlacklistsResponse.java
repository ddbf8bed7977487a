/*
 * Carries a list of SCBlacklistBean as Result beside the inherited status fields; the list is null
 * until setResult stores one.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCAddToBlacklistsResponse extends SCBaseResponse{
    private ArrayList<SCBlacklistBean> Result;

    public ArrayList<SCBlacklistBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCBlacklistBean> result) {
        Result = result;
    }
}
