/*
 * Request wrapping a single SCBlacklistBean in Data; SCAddToBlacklistsRequest is the list form.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCBlacklistBean;

public class SCAddToBlacklistRequest extends SCBaseRequest {
    private SCBlacklistBean Data;

    public SCBlacklistBean getData() {
        return Data;
    }

    public void setData(SCBlacklistBean data) {
        Data = data;
    }
}
