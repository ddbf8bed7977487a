/*
 * Carries a true name and an identity number as strings on top of BaseBean, through plain getters
 * and setters that do no validation of either value.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

public class SetRealNameBean extends BaseBean {

    String TrueName;
    String IdentityNo;

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getIdentityNo() {
        return IdentityNo;
    }

    public void setIdentityNo(String identityNo) {
        IdentityNo = identityNo;
    }
}
