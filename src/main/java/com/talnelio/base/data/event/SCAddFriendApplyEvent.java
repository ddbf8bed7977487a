/*
 * Wraps the SCUserBean given at construction. getContactData returns it as is and setContactData
 * replaces it; nothing is copied or checked.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCUserBean;

public class SCAddFriendApplyEvent {

    public SCAddFriendApplyEvent(SCUserBean ContactData) {
        this.ContactData = ContactData;
    }

    private SCUserBean ContactData;

    public SCUserBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCUserBean contactData) {
        ContactData = contactData;
    }

}
