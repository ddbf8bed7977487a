package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

/**
 *@describe 付款确认
 */
@Serializable
class DepositBySMSResponseKt: ResponseKt() {
}
