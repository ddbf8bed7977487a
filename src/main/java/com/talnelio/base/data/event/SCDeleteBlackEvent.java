/*
 * Holds the SCBlacklistBean passed to the constructor, stored under the name ContactData. The
 * accessors read or replace that one reference without checks.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCBlacklistBean;

public class SCDeleteBlackEvent {

    public SCDeleteBlackEvent(SCBlacklistBean sccbData) {
        this.ContactData = sccbData;
    }

    private SCBlacklistBean ContactData;

    public SCBlacklistBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCBlacklistBean contactData) {
        ContactData = contactData;
    }

}
