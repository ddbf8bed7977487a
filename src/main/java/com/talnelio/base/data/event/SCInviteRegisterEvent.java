/*
 * Wraps the SCContactBean given to the constructor in the field Data. getData returns that same
 * reference and setData replaces it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCContactBean;

public class SCInviteRegisterEvent {

    private SCContactBean Data;

    public SCContactBean getData() {
        return Data;
    }

    public void setData(SCContactBean data) {
        Data = data;
    }

    public SCInviteRegisterEvent(SCContactBean data) {
        this.Data = data;
    }
}
