/*
 * Adds one optional Integer Type filter to the inherited search fields. Type is package-private
 * and null until set.
 */
package com.talnelio.base.data.request;

public class SearchPayInOutRequest extends SCSearchParamRequest {
    Integer Type;

    public Integer getType() {
        return Type;
    }

    public void setType(Integer type) {
        Type = type;
    }
}
