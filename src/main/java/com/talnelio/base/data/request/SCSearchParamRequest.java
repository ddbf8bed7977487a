/*
 * Shared base for the search requests. It adds a keyword, deleted and disabled flags, and a start
 * and end date-time pair to the paging fields from SCPagedParamRequest, and subclasses add their
 * own filters.
 */
package com.talnelio.base.data.request;

public class SCSearchParamRequest extends SCPagedParamRequest {
    private String Keyword;
    /**
     * The Boolean wrappers leave each flag null until set, which is distinct from false.
     */
    private Boolean Deleted;
    private Boolean Disabled;
    /**
     * Both date-times are kept as raw strings. Nothing here parses them or checks their order, so
     * an end before the start is accepted.
     */
    private String StartDateTime;
    private String EndDateTime;

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public Boolean getDeleted() {
        return Deleted;
    }

    public void setDeleted(Boolean deleted) {
        Deleted = deleted;
    }

    public Boolean getDisabled() {
        return Disabled;
    }

    public void setDisabled(Boolean disabled) {
        Disabled = disabled;
    }

    public String getStartDateTime() {
        return StartDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        StartDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return EndDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        EndDateTime = endDateTime;
    }

}
