/*
 * Adds one optional ApplyType filter, null until set, to the inherited search and paging fields.
 */
package com.talnelio.base.data.request;

public class SCSearchFriendApplyRequest extends SCSearchParamRequest {
    private Integer ApplyType;

    public Integer getApplyType() {
        return ApplyType;
    }

    public void setApplyType(Integer applyType) {
        ApplyType = applyType;
    }
}
