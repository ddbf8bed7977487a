/*
 * Holds a single user record as its result. It is exposed through one getter and setter pair.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCUserBean;

public class SCUpdateIMUserInfoResponse extends SCBaseResponse {
  private SCUserBean Result;

    public SCUserBean getResult() {
        return Result;
    }

    public void setResult(SCUserBean result) {
        Result = result;
    }
}
