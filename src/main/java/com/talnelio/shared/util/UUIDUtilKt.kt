/*
 * Holds one random UUID, generated once, so every read matches.
 */
package com.talnelio.shared.util

object UUIDUtilKt {
    val uuid:String = com.talnelio.shared.util.uuid()
}
