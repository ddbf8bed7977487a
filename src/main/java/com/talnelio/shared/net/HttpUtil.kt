/*
 * Builds one shared OkHttpClient the first time it is asked for, then returns that same client on
 * later calls.
 */
package com.talnelio.shared.net

import okhttp3.OkHttpClient

object HttpUtil {
    var ok: OkHttpClient? = null

    fun okHttpClient() :OkHttpClient{
        if (ok == null) {
            ok = OkHttpClient().newBuilder().build()
        }
        return ok!!
    }
}
