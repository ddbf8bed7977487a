/*
 * Static factory for TorchVideoAdPlayer. It gets a proxy from b.c().a using the application
 * context, and asks that proxy for a BridgeObject by passing the activity and the video URL. It
 * then wraps that object. A null activity, proxy or result, or anything thrown along the way,
 * yields null.
 */
package com.ak.torch.shell.player;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.common.bridge.BridgeObjectProxy;

public final class TorchPlayer {

    @Nullable
    public static TorchVideoAdPlayer getVideoAdPlayer(@NonNull Activity activity, String videoUrl) {
        try {
            // Checked despite @NonNull, because the annotation is not enforced at runtime. The
            // message is passed to c.c and null comes back.
            if (activity == null) {
                com.ak.torch.shell.base.c.c("activity is null...");
                return null;
            }
            BridgeObjectProxy proxy = com.ak.torch.shell.a.b.c().a(activity.getApplicationContext());
            if (proxy != null) {
                BridgeObject bridgeObject = (BridgeObject) proxy.invoke(71010, activity, videoUrl);
                if (bridgeObject == null) {
                    return null;
                }
                return new TorchVideoAdPlayer(bridgeObject);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

}
