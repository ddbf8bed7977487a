/*
 * Describes the platform as "Android" plus the device's numeric SDK level, read at construction.
 */
package com.talnelio.configutilkt

import android.os.Build

class Platform {
    val platform: String = "Android ${Build.VERSION.SDK_INT}"
}
