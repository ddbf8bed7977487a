/*
 * A reply whose Result lists SCFriendApplyBean entries; getResult returns the stored list, or null
 * if it was never assigned.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCFriendApplyBean;
import java.util.ArrayList;

public class SCSearchFriendApplyResponse extends SCBaseResponse {
    private ArrayList<SCFriendApplyBean> Result;

    public ArrayList<SCFriendApplyBean> getResult() {
        return Result;
    }
}
