/*
 * Carries a list of credit records, a separate data bean and paging fields for one page of
 * results. Result and Data are reached through accessors, while the paging fields are public.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.CreditBean;
import com.talnelio.base.v.bean.SearchCreditInOutBean;

import java.util.List;

public class SearchCreditInOutResponse extends SCBaseResponse {

    /**
     * Result and Data have package access, so other packages must use the getters and setters.
     */
    List<CreditBean> Result;
    SearchCreditInOutBean Data;
    /**
     * The paging values are boxed, so each one stays null when it is never set. They have no
     * accessors.
     */
    public Integer PageIndex;
    public Integer TotalPages;
    public Integer TotalCount;
    public Boolean HasPreviousPage;
    public Boolean HasNextPage;
    public Integer PageSize;


    public SearchCreditInOutBean getData() {
        return Data;
    }

    public void setData(SearchCreditInOutBean data) {
        Data = data;
    }

    public List<CreditBean> getResult() {
        return Result;
    }

    public void setResult(List<CreditBean> result) {
        Result = result;
    }

}
