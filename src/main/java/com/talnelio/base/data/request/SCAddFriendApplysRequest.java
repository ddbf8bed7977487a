/*
 * List form of SCAddFriendApplyRequest; the setter keeps the caller's ArrayList rather than a
 * copy, so later edits show through.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCFriendApplyBean;

import java.util.ArrayList;

public class SCAddFriendApplysRequest extends SCBaseRequest {
    private ArrayList<SCFriendApplyBean> Data;

    public ArrayList<SCFriendApplyBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCFriendApplyBean> data) {
        Data = data;
    }
}
