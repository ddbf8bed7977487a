/*
 * Wraps one SCBlacklistBean in the Data field alongside whatever SCBaseRequest contributes. Data
 * stays null until setData is called.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCBlacklistBean;

/**
 * 拉黑或取消拉黑ID指定的用户
 */
public class SCRemoveBlacklistRequest extends SCBaseRequest {
    private SCBlacklistBean Data;

    public SCBlacklistBean getData() {
        return Data;
    }

    public void setData(SCBlacklistBean data) {
        Data = data;
    }
}
