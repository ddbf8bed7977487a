package com.talnelio.shared.net.response

import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so omitted upload fields decode without failing.
 */
@Serializable
class UploadFileResponseKt : ResponseKt() {
    var Key: String? = null
    var SavedFileName: String? = null
    var URL: String? = null
}
