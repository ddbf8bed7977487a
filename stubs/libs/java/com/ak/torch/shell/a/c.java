// Plain stand-in for the Torch ad SDK shell's landing page loader: no ad plugin, so no proxy.
package com.ak.torch.shell.a;

import android.content.Context;

import com.ak.torch.common.bridge.BridgeObjectProxy;

public class c {
    public static BridgeObjectProxy a(Context context) {
        return b.c().a(context);
    }
}
