/*
 * Holds the SCContactBean given to the constructor. getContactData returns that reference
 * unchanged and setContactData replaces it, null included.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCDeleteFriendEvent {

    public SCDeleteFriendEvent(SCContactBean ContactData) {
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
