/*
 * Screen contract for a loading lock that may be cancellable, for short messages and for
 * registering an observer.
 */
package com.talnelio.base.v.ui;

/**
 * 页面的加载框与提示
 */
public interface XActivityView {
    void lock(String message);

    void lock(String message, boolean isCancel);

    void unlock();

    void show(String message, int type);

    void show(String message);

    void addObserver();
}
