/*
 * Declares a serializable request that adds three nullable strings, encoded under the keys
 * Cellphone, RndCode and AuthorizationCode, to whatever RequestKt defines.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CancelRequestKt : RequestKt() {

    @SerialName("Cellphone")
    var cellphone: String? = null

    @SerialName("RndCode")
    var rndCode: String? = null

    @SerialName("AuthorizationCode")
    var authorizationCode: String? = null

}
