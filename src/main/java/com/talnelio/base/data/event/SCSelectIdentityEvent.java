/*
 * Carries one int, Select, set at construction and replaceable through setSelect; no range is
 * checked.
 */
package com.talnelio.base.data.event;

//选择身份
public class SCSelectIdentityEvent {
    private int Select;

    public SCSelectIdentityEvent(int select){
        Select = select;
    }

    public int getSelect() {
        return Select;
    }

    public void setSelect(int select) {
        Select = select;
    }
}
