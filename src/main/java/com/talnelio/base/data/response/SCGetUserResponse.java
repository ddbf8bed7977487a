/*
 * Carries an SCUserBean under the name UAUser beside the status fields inherited from
 * SCBaseResponse.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCUserBean;

public class SCGetUserResponse extends SCBaseResponse{
    private SCUserBean UAUser;

    public SCUserBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCUserBean UAUser) {
        this.UAUser = UAUser;
    }
}
