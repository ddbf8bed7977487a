/*
 * Carries one SCRowDataBean. No constructor takes it, so it stays null until setScRowDataBean
 * runs.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class ChangeMessageEvent {

    SCRowDataBean scRowDataBean;

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }
}
