/*
 * Holds a list of groups as its result. Only the shown getter and setter give access to the list.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCSearchGroupsResponse extends SCBaseResponse {
  private   ArrayList<SCGroupBean> Result;

    public ArrayList<SCGroupBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCGroupBean> result) {
        Result = result;
    }
}
