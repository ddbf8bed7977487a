/*
 * A paged reply: the page fields come from SCPagedResultResponse, and Result holds the
 * SCIMUserBean entries for that page.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCIMUserBean;
import java.util.ArrayList;

public class SCSearchUserResponse extends SCPagedResultResponse {
    private ArrayList<SCIMUserBean> Result;

    public ArrayList<SCIMUserBean> getResult() {
        return Result;
    }
}
