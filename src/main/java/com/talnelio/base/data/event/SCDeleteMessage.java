/*
 * Pairs a string id with an SCRowDataBean, both taken from the constructor. The setters can later
 * replace either one on its own, and the getters return the stored references as they are.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCRowDataBean;

public class SCDeleteMessage {

    String id;
    SCRowDataBean scRowDataBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public SCRowDataBean getScRowDataBean() {
        return scRowDataBean;
    }

    public void setScRowDataBean(SCRowDataBean scRowDataBean) {
        this.scRowDataBean = scRowDataBean;
    }

    public SCDeleteMessage(String id, SCRowDataBean scrdbData) {
        this.id = id;
        this.scRowDataBean = scrdbData;
    }

}
