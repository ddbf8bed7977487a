/*
 * Request whose payload is an SCGroupBean held in a field named Group instead of Data.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCGetPrivateGroupMemberRequest   extends SCBaseRequest{
    private SCGroupBean Group;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }
}
