/*
 * Wraps the SCGroupBean given to the constructor. getGroupData returns that same reference and
 * setGroupData replaces it, null included.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCPrivateGroupTalkEvent {

    public SCPrivateGroupTalkEvent(SCGroupBean groupData) {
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
