/*
 * Returns the version string last stored by ConfigUtilKt.initVersionKt; ConfigUtilKt.versionNameKt
 * delegates here.
 */
package com.talnelio.configutilkt

object VersionNameUtilKt {
    fun versionNameKt(): String {
        return ConfigUtilKt.getVersionName()
    }
}
