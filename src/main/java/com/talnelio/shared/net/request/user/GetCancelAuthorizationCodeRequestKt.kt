/*
 * Serializable request that extends RequestKt with one nullable string, serialized under the
 * "Cellphone" key.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetCancelAuthorizationCodeRequestKt:RequestKt() {
    @SerialName("Cellphone") var cellphone:String? = null
}
