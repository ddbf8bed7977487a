// Plain stand-in for the Torch ad SDK shell's log.
package com.ak.torch.shell.base;

import android.util.Log;

public class c {
    public static void c(String message) {
        Log.w("Torch", message);
    }
}
