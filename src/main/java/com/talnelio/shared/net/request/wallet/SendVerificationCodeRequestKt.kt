/*
 * Serializable wallet request that carries a cellphone number and an integer authorization type on
 * top of the RequestKt base.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SendVerificationCodeRequestKt : RequestKt() {

    @SerialName("Cellphone") var cellphone: String? = null

    @SerialName("AuthorizationType") var authorizationType: Int? = null

}
