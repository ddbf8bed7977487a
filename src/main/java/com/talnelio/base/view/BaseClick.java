/*
 * Callback that receives the data item tied to a click.
 */
package com.talnelio.base.view;

public interface BaseClick<T> {
    void onClick(T data);
}
