package com.talnelio.shared.util

import java.util.UUID

/**
 * Android actual for the common uuid(); gives a random 36-character UUID string.
 */
actual fun uuid(): String {
    return UUID.randomUUID().toString()
}
