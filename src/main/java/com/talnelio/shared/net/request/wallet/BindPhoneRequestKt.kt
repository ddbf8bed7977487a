/*
 * Request body whose two nullable fields are sent under the keys Cellphone and AuthorizationCode,
 * and which extends RequestKt.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BindPhoneRequestKt : RequestKt() {

    @SerialName("Cellphone") var cellphone: String? = null

    @SerialName("AuthorizationCode") var authorizationCode: String? = null

}
