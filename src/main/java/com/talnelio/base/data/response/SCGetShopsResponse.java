/*
 * Carries a list of SCShopBean as Result beside the inherited SCBaseResponse status fields; the
 * list is null until set.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCShopBean;

import java.util.ArrayList;

public class SCGetShopsResponse extends SCBaseResponse {

    private ArrayList<SCShopBean> Result;

    public ArrayList<SCShopBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<SCShopBean> result) {
        Result = result;
    }
}
