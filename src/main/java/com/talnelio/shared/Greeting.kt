/*
 * Builds a greeting string from a new Platform instance on every call.
 */
package com.talnelio.shared

class Greeting {
    fun greeting(): String {
        return "Hello, ${Platform().platform}!"
    }
}
