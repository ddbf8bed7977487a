/*
 * Adds a number type string and an int enable value on top of BaseBean, each reached through a
 * plain getter and setter.
 */
package com.talnelio.base.data.bean;

import com.talnelio.base.volley.BaseBean;

public class SearchNumberBean extends BaseBean {

    String NumberType;
    /**
     * A primitive int, so an unset value reads as 0, never null.
     */
    int NumberEnable;

    public String getNumberType() {
        return NumberType;
    }

    public void setNumberType(String numberType) {
        NumberType = numberType;
    }

    public int getNumberEnable() {
        return NumberEnable;
    }

    public void setNumberEnable(int numberEnable) {
        NumberEnable = numberEnable;
    }
}
