// Stand-in for XAOP's PermissionUtils: the listener told of the permissions that were refused.
package com.xuexiang.xaop.util;

import java.util.List;

public class PermissionUtils {
    public interface OnPermissionDeniedListener {
        void onDenied(List<String> permissionsDenied);
    }
}
