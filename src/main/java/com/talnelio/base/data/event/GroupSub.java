/*
 * Carries one SCGroupBean in a public field. The constructor sets it, and any code holding the
 * instance can reassign it directly.
 */
package com.talnelio.base.data.event;

import com.talnelio.base.data.bean.SCGroupBean;

public class GroupSub {
    public SCGroupBean scGroupBean;

    public GroupSub(SCGroupBean scGroupBean) {
        this.scGroupBean = scGroupBean;
    }
}
