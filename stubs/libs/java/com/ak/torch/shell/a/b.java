// Plain stand-in for the Torch ad SDK shell's plugin loader (an ad service, not rebuilt): the ad plugin cannot
// be had, so its proxy is null and callers fall through to their no-ad paths.
package com.ak.torch.shell.a;

import android.content.Context;

import com.ak.torch.common.bridge.BridgeObjectProxy;

public class b {
    private static final b INSTANCE = new b();

    public static b c() {
        return INSTANCE;
    }

    public BridgeObjectProxy a(Context context) {
        return null;
    }
}
