/*
 * Adds a date range and a search type to the inherited paging fields. The three fields are
 * set-only, and a SearchType that is never set stays null, not 0.
 */
package com.talnelio.base.data.request;

/**
 * Credit records between two dates, paged; SearchType 1 bought, 2 spent.
 */
public class SearchCreditInOutRequest extends SCPagedParamRequest {
    private String StartDateTime;
    private String EndDateTime;
    private Integer SearchType;

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

    public void setSearchType(Integer searchType) {
        SearchType = searchType;
    }
}
