/*
 * Wraps one SCProvinceBean in scpbData; the constructor and setScpbData store the reference as
 * given, with no null check, and the getter returns it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCProvinceBean;

//选择省份
public class SCSelectProvinceEvent {
    private SCProvinceBean scpbData;

    public SCSelectProvinceEvent(SCProvinceBean scpbData) {
        this.scpbData = scpbData;
    }

    public SCProvinceBean getScpbData() {
        return scpbData;
    }

    public void setScpbData(SCProvinceBean scpbData) {
        this.scpbData = scpbData;
    }
}
