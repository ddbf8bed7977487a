/*
 * Holds the SCGroupBean passed to the constructor. getGroupData returns that reference and
 * setGroupData replaces it, with no validation.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCAddGroupApplyEvent {

    public SCAddGroupApplyEvent(SCGroupBean groupData) {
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
