/*
 * Adds order-search filters to the paged request. It has setters only, and any filter that is
 * never set stays null.
 */
package com.talnelio.base.xttlc.request;

import com.talnelio.base.data.request.SCPagedParamRequest;

/**
 * Paged order search.
 */
public class XTTLCOrdersRequest extends SCPagedParamRequest {
    private String Keyword;
    /**
     * The dates are sent as Strings; no format is enforced here.
     */
    private String StartDateTime;
    private String EndDateTime;
    private String LineId;
    /**
     * Boxed, so null stays distinct from 0.
     */
    private Integer SearchType;
    private Integer SendReceive;

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public void setLineId(String lineId) {
        LineId = lineId;
    }

    public void setSearchType(Integer searchType) {
        SearchType = searchType;
    }

    public void setSendReceive(Integer sendReceive) {
        SendReceive = sendReceive;
    }
}
