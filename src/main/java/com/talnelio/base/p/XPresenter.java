/*
 * Presenter contract: loadData starts loading. Because onDestroy carries an ON_DESTROY lifecycle
 * annotation, a presenter added as an observer to a LifecycleOwner has it called when that owner
 * is destroyed.
 */
package com.talnelio.base.p;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public interface XPresenter extends LifecycleObserver {
    void loadData();
    /**
     * listenLifecycle
     * @param owner
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NonNull LifecycleOwner owner);
}
