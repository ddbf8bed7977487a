/*
 * Carries an Integer Type beside the inherited status fields; as a wrapper it can be null.
 */
package com.talnelio.base.data.response;

public class SCGetStuffByIdResponse extends SCBaseResponse{

    private Integer Type;    //数据类型

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
