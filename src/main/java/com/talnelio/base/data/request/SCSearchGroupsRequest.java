/*
 * Group search filter with an optional GroupType and a FillIMUser flag on top of the inherited
 * fields.
 */
package com.talnelio.base.data.request;

public class SCSearchGroupsRequest extends SCSearchParamRequest {
    private Integer GroupType;
    /**
     * A Boolean wrapper has three states: true, false, or null when never set.
     */
    private Boolean FillIMUser;

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public Boolean getFillIMUser() {
        return FillIMUser;
    }

    public void setFillIMUser(Boolean fillIMUser) {
        FillIMUser = fillIMUser;
    }
}
