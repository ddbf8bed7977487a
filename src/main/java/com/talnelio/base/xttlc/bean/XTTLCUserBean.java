package com.talnelio.base.xttlc.bean;

import java.util.List;

/**
 * A user found by the logistics user search, with the remarks the searcher keeps on them.
 */
public class XTTLCUserBean extends ReceiveAndSendUserBean {
    private Integer UserType;
    private String Cellphone;
    private String NumberString;
    private List<ContactRemarkBean> ContactRemarks;

    public Integer getUserType() {
        return UserType;
    }

    public String getCellphone() {
        return Cellphone;
    }

    public List<ContactRemarkBean> getContactRemarks() {
        return ContactRemarks;
    }
}
