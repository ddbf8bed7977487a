/*
 * Maps the flavor number in ConfigUtilKt.type to Android-specific values: launcher and welcome
 * drawables, the app package id, the home activity class name and a version name. The results
 * depend on ConfigUtilKt.initKt having run first; before that, type is 0 and every type-based
 * lookup takes its else branch.
 */
package com.talnelio.configutilkt

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes

@SuppressLint("ResourceType")
object ConfigUtilAndroidKt {
    @DrawableRes
    fun iconKt(): Int {
        return R.mipmap.ic_launcher
    }

    @DrawableRes
    fun welcomeBackgroundKt(): Int {
        return R.drawable.welcome_bg
    }

    fun androidAppIdKt(): String {
        return when (ConfigUtilKt.type) {
            1 -> "com.zenveRex.xttQPYTL"
            else -> "com.cjj.sungocar"
        }
    }

    fun homeActivityKt(): String {
        // Type 3 shares type 1's home activity, and type 0 falls to else.
        return when (ConfigUtilKt.type) {
            1, 3 -> "com.zenveRex.xttQPYTL.home.SCHomeActivity"
            2 -> "com.zenveRex.ZSSL.home.SCHomeActivity"
            else -> "com.cjj.sungocar.home.SCHomeActivity"
        }
    }

    fun androidVersionNameKt(): String {
        return when (ConfigUtilKt.type) {
            1 -> "2.0.2"
            else -> "2.0.1"
        }
    }
}
