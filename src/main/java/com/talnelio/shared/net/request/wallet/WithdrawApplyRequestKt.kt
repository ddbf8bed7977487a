package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

/**
 * 提现申请
 */
@Serializable
class WithdrawApplyRequestKt: RequestKt() {
    /**
     * Every field defaults to null; kotlinx.serialization may omit unset ones when encoding.
     */
    var FromId: String? = null
    var ToBankId: String? = null
    var Amount: Double? = null
}
