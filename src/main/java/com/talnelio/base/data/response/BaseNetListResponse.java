package com.talnelio.base.data.response;

import java.util.List;

/**
 * Reply whose Result is a list of T.
 */
public class BaseNetListResponse<T> extends SCBaseResponse {
    /**
     * There is no setter, so Result is filled only from the parsed reply.
     */
    private List<T> Result;

    public List<T> getResult() {
        return Result;
    }
}
