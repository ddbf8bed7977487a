// Plain stand-in for the Pangle ad SDK's entry point (an ad service, not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /** Set-up with the app's context: the stand-in keeps nothing, its ad loads fail. */
    public static void init(Context context) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
