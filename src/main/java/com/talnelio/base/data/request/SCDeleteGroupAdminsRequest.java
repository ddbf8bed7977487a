package com.talnelio.base.data.request;

import java.util.ArrayList;

/**
 * Removes the users in Data from the admins of the group Id.
 */
public class SCDeleteGroupAdminsRequest extends SCBaseRequest {
    /**
     * The list is kept by reference, so later changes to it still go out with the request.
     */
    private ArrayList<String> Data;

    public void setData(ArrayList<String> data) {
        Data = data;
    }
}
