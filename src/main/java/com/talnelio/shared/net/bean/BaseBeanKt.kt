package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

@Serializable
open class BaseBeanKt {
    /**
     * Defaults to null, so input without Id still decodes.
     */
    var Id: String? = null
}
