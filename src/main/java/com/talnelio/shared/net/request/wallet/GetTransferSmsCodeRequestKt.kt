/*
 * Holds the fields of a wallet transfer request as a serializable subclass of RequestKt, with
 * every property nullable and defaulting to null.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetTransferSmsCodeRequestKt: RequestKt() {

    @SerialName("FromId") var fromId: String? = null
    @SerialName("ToId") var toId: String? = null
    @SerialName("Amount") var amount: Double? = null
    var PayPwd: String? = null
    @SerialName("BankID") var bankID: String? = null
    @SerialName("Remark") var remark: String? = null
    @SerialName("ToName") var toName: String? = null
}
