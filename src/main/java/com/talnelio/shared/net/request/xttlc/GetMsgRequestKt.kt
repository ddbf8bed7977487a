/*
 * Serializable request that extends RequestKt with one optional integer, which stays null until a
 * caller sets it.
 */
package com.talnelio.shared.net.request.xttlc

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetMsgRequestKt : RequestKt() {
    /**
     * Serialized under the key "Data".
     */
    @SerialName("Data") var data: Int? = null
}
