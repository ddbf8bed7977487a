/*
 * Runs a callback once after a delay in milliseconds, on a new Timer's background thread rather
 * than on the caller's thread.
 */
package com.talnelio.base.util

import java.util.Timer
import java.util.TimerTask

class DelayedUtil {
    interface DelayedCallBack {
        fun work()
    }

    companion object {
        fun delay(deley: DelayedCallBack, l: Long) {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    deley.work()
                }
            }, l)
        }
    }
}
