/*
 * Generic pair of callbacks: onGetData receives a result of type T, and onError receives a failure
 * of type S.
 */
package com.talnelio.base.callbacks;

public interface CallBackListener<T,S> {

    void onGetData(T t);

    void onError(S s);



}
