/*
 * Extends SCBaseResponse with one page of NewsBean results plus public paging fields. These fields
 * are boxed Integer and Boolean values, so each may be null.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.bean.NewsBean;
import com.talnelio.base.data.response.SCBaseResponse;

import java.util.ArrayList;

public class XTTLCNewsResponse extends SCBaseResponse {

    public Integer PageSize;
    public Integer PageIndex;
    public Integer TotalCount;
    public Integer TotalPages;
    public Boolean HasPreviousPage;
    public Boolean HasNextPage;
    /**
     * Unlike the paging fields, Result is package-private and is reached through its getter and
     * setter.
     */
    ArrayList<NewsBean> Result;

    public ArrayList<NewsBean> getResult() {
        return Result;
    }

    public void setResult(ArrayList<NewsBean> result) {
        Result = result;
    }
}
