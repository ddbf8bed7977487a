/*
 * Exposes the Android SDK level as text, fixed once at construction.
 */
package com.talnelio.shared

import android.os.Build

class Platform {
    val platform: String = "Android " + Build.VERSION.SDK_INT
}
