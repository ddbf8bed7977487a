/*
 * Carries the filters for a search request. Each setter stores one field, adding these four to
 * whatever SCPagedParamRequest already holds. There are no getters here, so nothing in this class
 * reads the values back.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCPagedParamRequest;

/**
 * Paged search of the saved senders and receivers.
 */
public class XTTLCSearchReceiveOrSendUserRequest extends SCPagedParamRequest {
    private String SearchType;
    private String Keyword;
    private String OutletId;
    private String OutletName;

    public void setSearchType(String searchType) {
        SearchType = searchType;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setOutletId(String outletId) {
        OutletId = outletId;
    }

    public void setOutletName(String outletName) {
        OutletName = outletName;
    }
}
