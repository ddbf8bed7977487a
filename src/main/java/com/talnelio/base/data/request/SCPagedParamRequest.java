package com.talnelio.base.data.request;

/**
 * Paged request: PageIndex counts from 1, PageSize is the rows per page.
 */
public class SCPagedParamRequest extends SCBaseRequest {
    /**
     * Integer, so an unset page is null, not 0. With PageSize 20, PageIndex 3 covers rows 41 to
     * 60.
     */
    private Integer PageIndex;
    private Integer PageSize;

    public Integer getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        PageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return PageSize;
    }

    public void setPageSize(Integer pageSize) {
        PageSize = pageSize;
    }
}
