/*
 * Wraps one SCCityBean reference, set by the constructor and replaceable later; no null check is
 * made on it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCCityBean;

//选择城市
public class SCSelectCityEvent {
    private SCCityBean sccbData;

    public SCSelectCityEvent(SCCityBean scpbData) {
        this.sccbData = scpbData;
    }

    /**
     * The get and set methods named for scpbData read and write the sccbData field.
     */
    public SCCityBean getScpbData() {
        return sccbData;
    }

    public void setScpbData(SCCityBean scpbData) {
        this.sccbData = scpbData;
    }
}
