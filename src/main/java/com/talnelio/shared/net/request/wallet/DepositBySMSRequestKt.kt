/*
 * Serializable request body with source bank, source id, amount, SMS code and order id, extending
 * RequestKt.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DepositBySMSRequestKt : RequestKt() {
    @SerialName("FromBankId") var fromBankId: String? = null
    @SerialName("FromId") var fromId: String? = null
    @SerialName("Amount") var amount: Double? = null
    var SMSCode: String? = null
    var bizOrderId: String? = null
}
