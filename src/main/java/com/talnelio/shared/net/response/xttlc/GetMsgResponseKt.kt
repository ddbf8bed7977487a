/*
 * Serializable ResponseKt subtype that adds one nullable string field.
 */
package com.talnelio.shared.net.response.xttlc

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetMsgResponseKt: ResponseKt() {
    /**
     * Defaults to null, so a payload without Result still decodes.
     */
    @SerialName("Result") var result:String ?= null
}
