/*
 * Holds a decoded upload reply, extending ResponseKt.
 */
package com.talnelio.shared.net.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UploadFileResponseKt : ResponseKt() {
    /**
     * Key and URL have no SerialName, so they are read from JSON keys spelled exactly like these
     * properties.
     */
    var Key: String? = null
    @SerialName("SavedFileName") var savedFileName: String? = null
    var URL: String? = null
}
