// Plain stand-in for the DCloud uni-app runtime's entry (a host program, not rebuilt): init brings up no runtime;
// it tells the host's listener that the core is ready and started, so the host's own steps run.
package io.dcloud;

import android.app.Activity;

import io.dcloud.common.DHInterface.ICore;

public class EntryProxy {
    private final ICore.ICoreStatusListener listener;

    private EntryProxy(ICore.ICoreStatusListener listener) {
        this.listener = listener;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        EntryProxy proxy = new EntryProxy(listener);
        listener.onCoreReady(null);
        listener.onCoreInitEnd(null);
        return proxy;
    }

    public void destroy(Activity activity) {
        listener.onCoreStop();
    }
}
