/*
 * Holds one SCGroupBean under the field Group, not Data as in the sibling requests. Group is null
 * until setGroup runs.
 */
package com.talnelio.base.data.request;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCSilenceGroupRequest extends SCBaseRequest {

    private SCGroupBean Group;

    public SCGroupBean getGroup() {
        return Group;
    }

    public void setGroup(SCGroupBean group) {
        Group = group;
    }
}
