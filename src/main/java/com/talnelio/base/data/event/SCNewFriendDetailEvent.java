/*
 * Wraps the SCFriendApplyBean given at construction under the name ContactData. The getter returns
 * that same reference and the setter swaps it, without any check.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCFriendApplyBean;

public class SCNewFriendDetailEvent {

    private SCFriendApplyBean ContactData;

    public SCFriendApplyBean getContactData() {
        return ContactData;
    }

    public void setContactData(SCFriendApplyBean contactData) {
        ContactData = contactData;
    }

    public SCNewFriendDetailEvent(SCFriendApplyBean contactData) {
        this.ContactData = contactData;
    }
}
