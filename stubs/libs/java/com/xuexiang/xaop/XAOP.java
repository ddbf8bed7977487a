// Stand-in for XAOP's entry class: keeps the listener for refused permissions. With @Permission left unwoven
// (see that file) nothing refuses through XAOP, so the listener is kept and never called.
package com.xuexiang.xaop;

import com.xuexiang.xaop.util.PermissionUtils;

public class XAOP {
    private static PermissionUtils.OnPermissionDeniedListener permissionDeniedListener;

    public static void setOnPermissionDeniedListener(PermissionUtils.OnPermissionDeniedListener listener) {
        permissionDeniedListener = listener;
    }
}
