package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

/**
 * 查询支付状态
 */
@Serializable
class CheckPaymentStatusResponseKt : ResponseKt()
