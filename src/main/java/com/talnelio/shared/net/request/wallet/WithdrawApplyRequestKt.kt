/*
 * Serializable RequestKt body for a withdrawal application, moving Amount from the FromId account
 * to the ToBankId bank; all three fields start null.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 提现申请
 */
@Serializable
class WithdrawApplyRequestKt: RequestKt() {
    @SerialName("FromId") var fromId: String? = null
    @SerialName("ToBankId") var toBankId: String? = null
    @SerialName("Amount") var amount: Double? = null
}
