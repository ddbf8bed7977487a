/*
 * Builds a greeting naming the Android API level, e.g. "Hello, Android 33!".
 */
package com.talnelio.configutilkt

class Greeting {
    fun greeting(): String {
        return "Hello, ${Platform().platform}!"
    }
}
