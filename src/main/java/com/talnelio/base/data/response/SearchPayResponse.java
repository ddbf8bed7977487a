/*
 * A reply whose Result lists EnterpriseReceiveMoneyResultBean records. Unlike
 * SCSearchUserResponse, it carries no paging fields.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.EnterpriseReceiveMoneyResultBean;
import java.util.ArrayList;

public class SearchPayResponse extends SCBaseResponse {
    private ArrayList<EnterpriseReceiveMoneyResultBean> Result;

    public ArrayList<EnterpriseReceiveMoneyResultBean> getResult() {
        return Result;
    }
}
