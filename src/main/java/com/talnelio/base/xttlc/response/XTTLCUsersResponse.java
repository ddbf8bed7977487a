/*
 * Extends SCBaseResponse with a list of XTTLCUserBean in Users, which the getter and setter pass
 * through as the same ArrayList reference, null included.
 */
package com.talnelio.base.xttlc.response;

import com.talnelio.base.data.response.SCBaseResponse;
import com.talnelio.base.xttlc.bean.XTTLCUserBean;

import java.util.ArrayList;

public class XTTLCUsersResponse extends SCBaseResponse {
    ArrayList<XTTLCUserBean> Users;

    public ArrayList<XTTLCUserBean> getUsers() {
        return Users;
    }

    public void setUsers(ArrayList<XTTLCUserBean> users) {
        Users = users;
    }
}
