package com.talnelio.base.data.request;

/**
 * Payment records between two dates ("yyyy-MM-dd HH:mm:ss") of one search type.
 */
public class SearchPayRequest extends SCBaseRequest {
    /**
     * Dates are held as text in the format above, not as date objects.
     */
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
