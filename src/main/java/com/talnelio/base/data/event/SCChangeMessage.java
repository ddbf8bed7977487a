/*
 * Wraps the SCRowDataBean given at construction in the field sccbData. getSccbData returns it as
 * is and setSccbData replaces it.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class SCChangeMessage {

    SCRowDataBean sccbData;

    public SCRowDataBean getSccbData() {
        return sccbData;
    }

    public void setSccbData(SCRowDataBean sccbData) {
        this.sccbData = sccbData;
    }

    public SCChangeMessage(SCRowDataBean sccbData) {
        this.sccbData = sccbData;
    }

}
