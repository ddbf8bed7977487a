/*
 * Request whose payload is an SCUserBean in a field named UAUser, stored by reference.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCUserBean;

public class SCGetTargetIdentityRequest  extends  SCBaseRequest{
    private SCUserBean UAUser;

    public SCUserBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCUserBean UAUser) {
        this.UAUser = UAUser;
    }
}
