/*
 * Carries one SCGroupBean as a mutable payload; the constructor and setGroupData both overwrite
 * the same field, which getGroupData returns as stored.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCPublicGroupTalkEvent {
    private SCGroupBean GroupData;

    public SCPublicGroupTalkEvent(SCGroupBean groupData) {
        GroupData = groupData;
    }

    public SCGroupBean getGroupData() {
        return GroupData;
    }

    public void setGroupData(SCGroupBean groupData) {
        GroupData = groupData;
    }
}
