/*
 * Search request for groups with four optional filters: a group type and three flags.
 */
package com.talnelio.base.data.request;

public class SCMyGroupsRequest  extends SCSearchParamRequest{
    /**
     * All four filters are boxed types, so each stays null until set, which lets an unset filter
     * differ from 0 or false.
     */
    private Integer GroupType;
    private Boolean Managed;
    private Boolean NotIncludePartDiscuss;
    private Boolean FillIMUser;

    public Integer getGroupType() {
        return GroupType;
    }

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }

    public Boolean getManaged() {
        return Managed;
    }

    public void setManaged(Boolean managed) {
        Managed = managed;
    }

    public Boolean getNotIncludePartDiscuss() {
        return NotIncludePartDiscuss;
    }

    public void setNotIncludePartDiscuss(Boolean notIncludePartDiscuss) {
        NotIncludePartDiscuss = notIncludePartDiscuss;
    }

    public Boolean getFillIMUser() {
        return FillIMUser;
    }

    public void setFillIMUser(Boolean fillIMUser) {
        FillIMUser = fillIMUser;
    }
}
