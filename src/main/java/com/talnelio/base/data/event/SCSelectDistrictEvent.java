/*
 * Holds one SCDistrictBean as a mutable payload; the constructor and setScdcbData both overwrite
 * scdcbData, and getScdcbData returns that same reference.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCDistrictBean;

//选择区县
public class SCSelectDistrictEvent {
    private SCDistrictBean scdcbData;

    public SCSelectDistrictEvent(SCDistrictBean scdcbData) {
        this.scdcbData = scdcbData;
    }

    public SCDistrictBean getScdcbData() {
        return scdcbData;
    }

    public void setScdcbData(SCDistrictBean scdcbData) {
        this.scdcbData = scdcbData;
    }
}
