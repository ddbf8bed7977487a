/*
 * Holds one SCContactBean from the constructor. getContactData returns the stored reference and
 * setContactData replaces it, with no copying or validation.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCNormalTalkEvent {

    public SCNormalTalkEvent(SCContactBean contactData) {
        this.ContactData = contactData;
    }

    private SCContactBean ContactData;

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean contactData) {
        ContactData = contactData;
    }

}
