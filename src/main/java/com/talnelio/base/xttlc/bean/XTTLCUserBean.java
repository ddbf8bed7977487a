package com.talnelio.base.xttlc.bean;

import com.talnelio.base.data.bean.ContactRemark;

import java.util.List;

/**
 * A user found by the logistics user search, with the remarks the searcher keeps on them.
 */
public class XTTLCUserBean extends ReceiveAndSendUserBean {
    private Integer UserType;
    private String Cellphone;
    /**
     * The other fields have getters only. NumberString is public and is read and written directly.
     */
    public String NumberString;
    private List<ContactRemark> ContactRemarks;

    public Integer getUserType() {
        return UserType;
    }

    public String getCellphone() {
        return Cellphone;
    }

    /**
     * May be null when no remarks came with the user.
     */
    public List<ContactRemark> getContactRemarks() {
        return ContactRemarks;
    }
}
