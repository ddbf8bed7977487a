package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.BankBean;
import com.talnelio.base.volley.BaseBean;

/**
 * Request carrying one BankBean payload in Data on top of the common SCBaseRequest fields.
 */
public class BindBankCardRequest extends  SCBaseRequest{
    BankBean Data;

    /**
     * The getter returns the field as a BaseBean, which compiles only because BankBean is
     * assignable to BaseBean, so callers must cast back to reach BankBean members.
     */
    public  BaseBean getData() {
        return Data;
    }

    public void setData(BankBean data) {
        Data = data;
    }
}
