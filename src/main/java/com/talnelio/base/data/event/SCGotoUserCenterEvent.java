/*
 * Wraps the SCGroupBean passed to the constructor in the field Data. getData returns it as is and
 * setData replaces it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class SCGotoUserCenterEvent {

    private SCGroupBean Data;

    public SCGroupBean getData() {
        return Data;
    }

    public void setData(SCGroupBean data) {
        Data = data;
    }

    public SCGotoUserCenterEvent(SCGroupBean data) {
        this.Data = data;
    }
}
