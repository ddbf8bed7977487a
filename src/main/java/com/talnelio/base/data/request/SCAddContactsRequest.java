/*
 * List form of SCAddContactRequest; the setter stores the caller's list itself, so later edits to
 * it show here.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCAddContactsRequest   extends SCBaseRequest{
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }
}
