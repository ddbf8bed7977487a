/*
 * Holds process-wide configuration set at startup: initKt stores the flavor type and debug flag,
 * and initVersionKt stores the version string. The remaining functions derive labels from type,
 * and deviceKt embeds version, so initVersionKt must run before deviceKt.
 */
package com.talnelio.configutilkt

object ConfigUtilKt {
    var version = ""
    var isDebug = false
    var type = 0
    fun initKt(config: Int, debug: Boolean) {
        type = config
        isDebug = debug
    }

    fun initVersionKt(version: String) {
        this.version = version
    }

    fun getVersionName(): String {
        return version
    }

    fun versionNameKt(): String {
        return VersionNameUtilKt.versionNameKt()
    }

    fun registerFromKt(): String {
        return when (type) {
            1 -> "QPYTL"
            2 -> "ZSSL"
            3 -> "QPYTL"
            else -> "QLL"
        }
    }

    fun platformNameKt(): String {
        return when (type) {
            1, 0 -> "公司钱包"
            2 -> "样例平台"
            3 -> "公司钱包"
            else -> "QLL"
        }
    }

    fun deviceKt(): String {
        return when (type) {
            // Example: type 3 with version 2.0.1 gives Android_JF2.0.1_HW, while type 2 ignores
            // version and returns ZSSL.
            0 -> "Android_QB$version"
            1 -> "Android_JF$version"
            2 -> "ZSSL"
            3 -> "Android_JF${version}_HW"
            else -> "QLL"
        }
    }

    fun isShowJFKt(): Boolean {
        return when (type) {
            1, 2, 3 -> true
            else -> false
        }
    }
}
