package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of them may be absent after deserialization.
 */
@Serializable
class DepositBySMSRequestKt : RequestKt() {
    var FromBankId: String? = null
    var FromId: String? = null
    var Amount: Double? = null
    var SMSCode: String? = null
    var bizOrderId: String? = null
}
