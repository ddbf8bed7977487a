/*
 * Holds one SCGroupBean from the constructor. The getter returns that same reference and the
 * setter swaps it, so a null group passes straight through.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCCreatePrivateChildGroupEvent {

    public SCCreatePrivateChildGroupEvent(SCGroupBean groupData) {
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
