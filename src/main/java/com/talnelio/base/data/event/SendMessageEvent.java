/*
 * Holds one SCRowDataBean, which stays null until setScRowDataBean is called, because only the
 * implicit no-argument constructor exists.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class SendMessageEvent {
    SCRowDataBean  scRowDataBean;

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }
}
