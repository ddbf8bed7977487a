/*
 * Like NetCallBack, but success delivers a list, and failure and finally are optional no-ops.
 */
package com.talnelio.base.net.callback;

import java.util.List;

public abstract class NetListCallBack<T> {
    public abstract void onSuccess(List<T> response);

    public void onFailure(Object msg) {

    }

    public void onFinally() {

    }
}
