/*
 * Sends info-level log lines straight to android.util.Log.i with the given tag.
 */
package com.talnelio.shared.util

import android.util.Log

object LogUtilKt {
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }
}
