/*
 * Holds the SCIMUserBean given to the constructor under the name ContactData. The getter and
 * setter read and replace that one reference without checks.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCIMUserBean;

public class SCAddFriendTalkEvent {

    public SCAddFriendTalkEvent(SCIMUserBean ContactData) {
        this.ContactData = ContactData;
    }

    private SCIMUserBean ContactData;

    public SCIMUserBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCIMUserBean contactData) {
        ContactData = contactData;
    }

}
