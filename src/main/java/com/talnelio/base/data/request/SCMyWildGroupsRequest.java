/*
 * Search request adding one boxed Integer in Data, which is null until set.
 */
package com.talnelio.base.data.request;

public class SCMyWildGroupsRequest  extends  SCSearchParamRequest{
    private Integer Data;

    public Integer getData() {
        return Data;
    }

    public void setData(Integer data) {
        Data = data;
    }
}
