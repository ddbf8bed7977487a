/*
 * Wraps the SCRowDataBean supplied at construction. getScRowDataBean returns that same object, and
 * setScRowDataBean can replace it later, with no null check.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class SCDeleteEvent {

    SCRowDataBean scRowDataBean;

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }


    public SCDeleteEvent(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

}
