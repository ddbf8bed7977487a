/*
 * Callback contract that hands a clicked item of type T to a listener.
 */
package com.talnelio.base;

public interface BaseClick<T> {
    void onClick(T model);
}
