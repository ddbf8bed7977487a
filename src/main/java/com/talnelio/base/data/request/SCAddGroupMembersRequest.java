package com.talnelio.base.data.request;

import java.util.ArrayList;

/**
 * Adds the users in Data to the group Id.
 */
public class SCAddGroupMembersRequest extends SCBaseRequest {
    /**
     * The list is kept by reference, so later changes to it still go out with the request.
     */
    private ArrayList<String> Data;

    public void setData(ArrayList<String> data) {
        Data = data;
    }
}
