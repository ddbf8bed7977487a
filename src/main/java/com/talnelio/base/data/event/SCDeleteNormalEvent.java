/*
 * Holds the SCContactBean passed in at construction. getContactData returns it unchanged and
 * setContactData may replace it, with nulls passing through.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCDeleteNormalEvent {

    public SCDeleteNormalEvent(SCContactBean ContactData) {
        this.ContactData = ContactData;
    }

    private SCContactBean ContactData;

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean contactData) {
        ContactData = contactData;
    }

}
