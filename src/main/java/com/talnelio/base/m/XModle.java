/*
 * Contract for a data loader: getData starts loading and cancel stops any request in flight.
 */
package com.talnelio.base.m;

public interface XModle<T> {

    /**
     * 获取数据
     */
    void getData();

    /**
     * 取消网络请求
     */
    void cancel();
}
