/*
 * Serializable response that extends ResponseKt with one nullable integer, read from the JSON key
 * "Type".
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetStuffByIdResponseKt : ResponseKt() {
    @SerialName("Type") var type: Int? = null
}
