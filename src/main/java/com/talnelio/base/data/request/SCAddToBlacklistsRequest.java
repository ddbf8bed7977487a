/*
 * List form of SCAddToBlacklistRequest; the setter stores the caller's ArrayList reference, so
 * changes made to it later are visible here.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCBlacklistBean;

import java.util.ArrayList;

public class SCAddToBlacklistsRequest  extends SCBaseRequest{
    private ArrayList<SCBlacklistBean> Data;

    public ArrayList<SCBlacklistBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCBlacklistBean> data) {
        Data = data;
    }
}
