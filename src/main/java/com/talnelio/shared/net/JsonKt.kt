package com.talnelio.shared.net

import kotlinx.serialization.json.Json

object JsonKt {
    /**
     * The server sends more fields than the beans hold, so unknown keys are skipped.
     */
    val json = Json {
        ignoreUnknownKeys = true
        // Properties still at their default values are written out, so a request sends null fields
        // rather than leaving them out.
        encodeDefaults = true
    }
}
