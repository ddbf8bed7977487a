/*
 * Carries a list of SCGroupBean under the name Group, not Result, beside the status fields
 * inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCGroupBean;

import java.util.ArrayList;

public class SCGetPrivateGroupMemberResponse extends SCBaseResponse {
    private ArrayList<SCGroupBean> Group;

    public ArrayList<SCGroupBean> getGroup() {
        return Group;
    }

    public void setGroup(ArrayList<SCGroupBean> group) {
        Group = group;
    }
}
