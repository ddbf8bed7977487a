/*
 * Sends a list of SCContactBean in Data. Because it extends SCSearchParamRequest, the search and
 * paging fields come along too.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCUploadPhonebookRequest  extends SCSearchParamRequest{

    /**
     * The list is stored by reference. It is null until set, and an empty list is accepted.
     */
    private ArrayList<SCContactBean> Data;

    public ArrayList<SCContactBean> getData() {
        return Data;
    }

    public void setData(ArrayList<SCContactBean> data) {
        Data = data;
    }
}
