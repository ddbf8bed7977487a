package com.talnelio.base.data.request;

/**
 * Paged search whose filter is held in Data.
 */
public class BaseNetSearchRequest<T> extends SCPagedParamRequest {
    /**
     * Data stays null until setData is called.
     */
    private T Data;

    public void setData(T data) {
        Data = data;
    }
}
