/*
 * Carries a list of pay records, a data bean and paging fields for one page of results.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.Pay_InOutBean;
import com.talnelio.base.data.bean.SearchPayInOutDataBean;

import java.util.List;

public class SearchPayInOutResponse extends SCBaseResponse {

    /**
     * Result has package access, unlike Data and the paging fields, so other packages reach it
     * only through getResult and setResult.
     */
    List<Pay_InOutBean> Result;
    public SearchPayInOutDataBean Data;
    public Integer PageIndex;
    public Integer TotalPages;
    public Integer TotalCount;
    public Boolean HasPreviousPage;
    public Boolean HasNextPage;
    public Integer PageSize;


    public List<Pay_InOutBean> getResult() {
        return Result;
    }

    public void setResult(List<Pay_InOutBean> result) {
        Result = result;
    }

}
