package com.zenveRex.xttQPYTL;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the ad SDK once, the first time an ad is asked for.
 */
public class TTAdManagerHolder {

    public static boolean sInit;

    public static void init(Context context) {
        TTAdSdk.init(context);
        // Set only after init returns, so an init that throws leaves it false.
        sInit = true;
    }
}
