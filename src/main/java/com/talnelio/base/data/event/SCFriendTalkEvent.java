/*
 * Holds one SCContactBean set by the constructor. The getter returns the same reference and the
 * setter replaces it, with no null check.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCFriendTalkEvent {

    public SCFriendTalkEvent(SCContactBean ContactData) {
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
