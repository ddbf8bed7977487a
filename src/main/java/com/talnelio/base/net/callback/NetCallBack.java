/*
 * Request callback: subclasses must handle success, while the failure and finally hooks do nothing
 * by default.
 */
package com.talnelio.base.net.callback;

//网络请求回调
public abstract class NetCallBack<T> {
    public abstract void onSuccess(T response, boolean idShowMsg);
    public void onFailure(Object msg){

    }
    public void onFinally(){

    }
}
