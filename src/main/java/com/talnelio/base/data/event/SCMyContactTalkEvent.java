/*
 * Holds the SCContactBean passed to the constructor. getContactData returns that object unchanged,
 * and setContactData can replace it later, null included.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCMyContactTalkEvent {

    public SCMyContactTalkEvent(SCContactBean ContactData) {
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
