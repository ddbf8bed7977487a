/*
 * Extends SCBaseRequest with one ContactRemarkBean, held in the Data field, which the getter and
 * setter read and replace directly.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCBaseRequest;
import com.talnelio.base.xttlc.bean.ContactRemarkBean;

/**
 * 编辑用户跟这个车主备注
 */
public class XTTLCContactRemarkRequest extends SCBaseRequest{
    ContactRemarkBean Data;

    public ContactRemarkBean getData() {
        return Data;
    }

    public void setData(ContactRemarkBean data) {
        Data = data;
    }
}
