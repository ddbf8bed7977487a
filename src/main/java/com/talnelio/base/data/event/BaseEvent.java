package com.talnelio.base.data.event;

/**
 * An event that carries one result, such as the bank card that was just bound.
 */
public class BaseEvent<T> {
    /**
     * Type arguments are erased at run time, so a BaseEvent of one T cannot be told from one of
     * another by its class.
     */
    private T Result;

    public T getResult() {
        return Result;
    }

    public BaseEvent(T result) {
        this.Result = result;
    }
}
