/*
 * No-op XPresenter, so subclasses override only the loading or lifecycle step they need.
 */
package com.talnelio.base.p;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

public class BaseXPresenter implements XPresenter {
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void loadData() {

    }
}
