/*
 * List form of SCDelContactRequest; the setter keeps the caller's ArrayList of SCContactBean
 * itself, not a copy.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCDelContactsRequest  extends  SCBaseRequest{
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }
}
