/*
 * A reply whose Result lists SCBlacklistBean entries; getResult returns the field directly, with
 * no copy and no null check.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCBlacklistBean;
import java.util.ArrayList;

public class SCSearchBlackListResponse extends SCBaseResponse {
    private ArrayList<SCBlacklistBean> Result;

    public ArrayList<SCBlacklistBean> getResult() {
        return Result;
    }
}
