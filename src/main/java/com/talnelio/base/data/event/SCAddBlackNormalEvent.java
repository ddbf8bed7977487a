/*
 * Wraps the SCContactBean passed to the constructor. getContactData hands back that same object,
 * and setContactData can swap it after construction.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCAddBlackNormalEvent {

    public SCAddBlackNormalEvent(SCContactBean ContactData) {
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
