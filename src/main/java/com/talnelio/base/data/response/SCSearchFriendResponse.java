/*
 * Holds a list of group members as its result, on top of whatever paging data
 * SCPagedResultResponse declares.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupMemberBean;

import java.util.ArrayList;

public class SCSearchFriendResponse extends SCPagedResultResponse {

    private ArrayList<SCGroupMemberBean> Result;

    public ArrayList<SCGroupMemberBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCGroupMemberBean> result) {
        Result = result;
    }
}
