/*
 * Serializable request that extends RequestKt with nullable fromId, fromBankId and amount fields,
 * each encoded under its capitalized key name.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class DepositApplyRequestKt : RequestKt(){

    @SerialName("FromId")
    var fromId: String? = null
    @SerialName("FromBankId")
    var fromBankId: String? = null
    @SerialName("Amount")
    var amount: Double? = null

}
