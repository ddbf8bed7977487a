package com.talnelio.shared.util

import java.util.UUID

/**
 * Gives a random 36-character UUID string.
 */
fun uuid(): String {
    return UUID.randomUUID().toString()
}
