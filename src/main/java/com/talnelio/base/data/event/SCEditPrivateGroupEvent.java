/*
 * Wraps the SCGroupBean given to the constructor. getGroupData returns that object and
 * setGroupData swaps it, with no copying or checks.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCEditPrivateGroupEvent {

    public SCEditPrivateGroupEvent(SCGroupBean groupData) {
        GroupData = groupData;
    }

    private SCGroupBean GroupData;

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean groupData) {
        GroupData = groupData;
    }

}
