/*
 * Carries an SCUserBean under UAUser and a separate ObjResult string beside the status fields
 * inherited from SCBaseResponse; each is null until its setter runs.
 */
package com.talnelio.base.data.response;

import com.talnelio.base.data.bean.SCUserBean;

/**
 * SCUser: 用户登录返回包
 */
public class SCLoginResponse extends SCBaseResponse {

    private SCUserBean UAUser;
    private String ObjResult;

    public SCUserBean getUAUser() {
        return UAUser;
    }

    public void setUAUser(SCUserBean UAUser) {
        this.UAUser = UAUser;
    }

    public String getObjResult() {
        return ObjResult;
    }

    public void setObjResult(String objResult) {
        ObjResult = objResult;
    }
}
