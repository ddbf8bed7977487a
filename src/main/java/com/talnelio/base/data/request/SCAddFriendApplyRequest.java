/*
 * Request wrapping one SCFriendApplyBean in Data; SCAddFriendApplysRequest carries a list of the
 * same bean.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCFriendApplyBean;

public class SCAddFriendApplyRequest extends SCBaseRequest {
    private SCFriendApplyBean Data;

    public SCFriendApplyBean getData() {
        return Data;
    }

    public void setData(SCFriendApplyBean data) {
        Data = data;
    }
}
