/*
 * Requests runtime permissions through RxPermissions and routes its single combined result to a
 * PermissionsCallBack: agree when all are granted, otherwise disagree with the same permissions.
 */
package com.talnelio.base.util

import android.app.Activity
import com.tbruyelle.rxpermissions2.RxPermissions

object PermissionsUtil {
    /**
     * Defaults close to false, so a refusal never finishes the activity.
     */
    fun check(context: Activity, permissionsCallBack: PermissionsCallBack, vararg permissions: String) {
        check(context, permissionsCallBack, false, *permissions)
    }

    fun check(
        context: Activity,
        permissionsCallBack: PermissionsCallBack,
        close: Boolean,
        vararg permissions: String
    ) {
        RxPermissions(context)
            .request(*permissions)
            .subscribe { granted ->
                if (granted) {
                    permissionsCallBack.agree()
                } else {
                    permissionsCallBack.disagree(context, close, *permissions)
                }
            }
    }
}
