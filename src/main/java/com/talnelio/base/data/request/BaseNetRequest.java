/*
 * Generic request carrying a single payload of type T in Data.
 */
package com.talnelio.base.data.request;

public class BaseNetRequest<T> extends SCBaseRequest {
    T Data;

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }
}
