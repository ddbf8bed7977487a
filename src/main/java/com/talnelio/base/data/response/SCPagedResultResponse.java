package com.talnelio.base.data.response;

/**
 * Paged reply: the page that was read and whether more follow.
 */
public class SCPagedResultResponse extends SCBaseResponse {
    private Integer PageIndex;
    private Integer PageSize;
    private Integer TotalCount;
    /**
     * A Boolean with no initial value. If it is null, testing it as a boolean throws
     * NullPointerException.
     */
    private Boolean HasNextPage;

    public Integer getPageIndex() {
        return PageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public Integer getTotalCount() {
        return TotalCount;
    }

    public Boolean getHasNextPage() {
        return HasNextPage;
    }
}
