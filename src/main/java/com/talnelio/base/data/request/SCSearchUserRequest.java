package com.talnelio.base.data.request;

/**
 * Searches users; Id is the group whose users are listed, Keyword filters them.
 */
public class SCSearchUserRequest extends SCSearchParamRequest {
    /**
     * Integer, so it is null until set.
     */
    private Integer GroupType;

    public void setGroupType(Integer groupType) {
        GroupType = groupType;
    }
}
