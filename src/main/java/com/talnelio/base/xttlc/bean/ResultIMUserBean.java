/*
 * Plain data holder pairing an IM user with contact details: a contact type, a membership flag, a
 * number string and a list of contact remarks. Every field starts null and is only set and read
 * through its matching accessor, with no checks or defaults.
 */
package com.talnelio.base.xttlc.bean;

import java.util.ArrayList;

public class ResultIMUserBean {
    Integer ContactType;
    IMUserBean IMUser;
    Boolean isMember;
    String NumberString;
    ArrayList<ContactRemarkBean> ContactRemarks;

    public String getNumberString() {
        return NumberString;
    }

    public void setNumberString(String numberString) {
        NumberString = numberString;
    }

    /**
     * Returns the boxed flag as it is, so a caller must handle null before unboxing.
     */
    public Boolean getMember() {
        return isMember;
    }

    public void setMember(Boolean member) {
        isMember = member;
    }

    public Integer getContactType() {
        return ContactType;
    }

    public void setContactType(Integer contactType) {
        ContactType = contactType;
    }

    public IMUserBean getIMUser() {
        return IMUser;
    }

    public void setIMUser(IMUserBean IMUser) {
        this.IMUser = IMUser;
    }

    public ArrayList<ContactRemarkBean> getContactRemarks() {
        return ContactRemarks;
    }

    public void setContactRemarks(ArrayList<ContactRemarkBean> contactRemarks) {
        ContactRemarks = contactRemarks;
    }
}
