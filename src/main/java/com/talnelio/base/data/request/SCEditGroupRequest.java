/*
 * Request whose only payload is an SCEnterpriseBean held in a field named UAUser, not Data.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCEnterpriseBean;

public class SCEditGroupRequest   extends  SCBaseRequest {
    private SCEnterpriseBean UAUser;

    public SCEnterpriseBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCEnterpriseBean UAUser) {
        this.UAUser = UAUser;
    }
}
