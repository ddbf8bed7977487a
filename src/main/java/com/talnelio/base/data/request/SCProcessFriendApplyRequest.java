/*
 * Request wrapping one SCFriendApplyBean in Data, the same bean that SCAddFriendApplyRequest
 * sends.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCFriendApplyBean;

public class SCProcessFriendApplyRequest extends SCBaseRequest{
    private SCFriendApplyBean Data;

    public SCFriendApplyBean getData() {
        return Data;
    }

    public void setData(SCFriendApplyBean data) {
        Data = data;
    }
}
