/*
 * Carries a Result of any type T beside the status fields inherited from SCBaseResponse.
 */
package com.talnelio.base.data.response;

public class BaseNetResponse<T> extends SCBaseResponse {
    T Result;

    public T getResult() {
        return Result;
    }

    public void setResult(T result) {
        Result = result;
    }
}
