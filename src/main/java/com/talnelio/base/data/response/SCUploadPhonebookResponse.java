/*
 * Holds a list of contacts as its result. It is exposed through one getter and setter pair.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCContactBean;

import java.util.ArrayList;

public class SCUploadPhonebookResponse extends SCBaseResponse {

    private ArrayList<SCContactBean> Result;

    public ArrayList<SCContactBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCContactBean> result) {
        Result = result;
    }
}
