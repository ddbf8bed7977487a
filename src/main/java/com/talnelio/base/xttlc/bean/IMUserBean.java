/*
 * Holds an IM user from the searches, read-only here: name, phone, company, number and a nested
 * BusinessBean, with the Id coming from BaseBean.
 */
package com.talnelio.base.xttlc.bean;

import com.talnelio.base.volley.BaseBean;

/**
 * An IM user as the logistics searches return it.
 */
public class IMUserBean extends BaseBean {
    private String UserName;
    private String Cellphone;
    private String CompanyName;
    private String Number;
    /**
     * The nested bean is returned exactly as held.
     */
    private BusinessBean Business;

    public String getUserName() {
        return UserName;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getNumber() {
        return Number;
    }

    public BusinessBean getBusiness() {
        return Business;
    }
}
