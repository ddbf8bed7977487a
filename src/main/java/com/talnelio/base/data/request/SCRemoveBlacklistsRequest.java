/*
 * List form of the blacklist request: Data holds several SCBlacklistBean entries instead of one.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCRemoveBlacklistsRequest extends SCBaseRequest {
    private ArrayList<SCBlacklistBean> Data;

    public ArrayList<SCBlacklistBean> getData() {
        return Data;
    }

    /**
     * Stores the caller's list reference without copying it, so later edits to that list show
     * through getData.
     */
    public void setData(ArrayList<SCBlacklistBean> data) {
        Data = data;
    }
}
