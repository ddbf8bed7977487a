/*
 * Carries one SCContactBean taken from the constructor argument and replaceable through
 * setContactData. The getter returns that same reference, so a null argument stays null.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCAddBlackFriendEvent {

    public SCAddBlackFriendEvent(SCContactBean sccbData) {
        this.ContactData = sccbData;
    }

    private SCContactBean ContactData;

    public SCContactBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCContactBean contactData) {
        ContactData = contactData;
    }

}
