/*
 * Query filters and paging for a reimbursement list request, layered on the inherited enterprise
 * id. No defaults or validation are applied here, so any filter left unset stays null.
 */
package com.talnelio.ea.request;

public class EAReimbursementsRequest extends EAGetEnterpriseInfoRequest
{
    String FirstCategoryId;
    /**
     * Agreement state is held as text, not as a Boolean like IsPermission.
     */
    String IsAgree;
    Boolean IsPermission;

    public String getIsAgree() {
        return IsAgree;
    }

    public void setIsAgree(String isAgree) {
        IsAgree = isAgree;
    }

    public String getFirstCategoryId() {
        return FirstCategoryId;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        FirstCategoryId = firstCategoryId;
    }

    /**
     * These accessors drop the Is prefix of the field they wrap.
     */
    public Boolean getPermission() {
        return IsPermission;
    }

    public void setPermission(Boolean permission) {
        IsPermission = permission;
    }

    public String getKeyword() {
        return Keyword;
    }

    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    String Keyword;

    /**
     * Public and without accessors, unlike the other filters, so it is read and written directly.
     */
    public Integer SearchType;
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

    /**
     * Both bounds are held as strings; nothing here parses them or checks their format or order.
     */
    String EndDateTime;
    String StartDateTime;
    /**
     * Paging fields are private and start as null, so an unset page index or size stays null
     * rather than zero.
     */
    private Integer PageIndex;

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

    private Integer PageSize;

}
