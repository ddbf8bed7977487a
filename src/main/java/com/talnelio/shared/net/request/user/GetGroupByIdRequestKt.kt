/*
 * Serializable request that extends RequestKt with one nullable string under the "Data" key, left
 * null until the caller sets it.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetGroupByIdRequestKt:RequestKt() {
    @SerialName("Data") var data: String? = null
}
