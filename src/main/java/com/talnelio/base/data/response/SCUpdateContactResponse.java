/*
 * Holds a single contact as its result. It is exposed through one getter and setter pair.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCContactBean;

public class SCUpdateContactResponse extends SCBaseResponse {
  private  SCContactBean Result;

    public SCContactBean  getResult() {
        return Result;
    }

    public void setResult(SCContactBean  result) {
        Result = result;
    }
}
