/*
 * Serializable response type built on ResponseKt, adding one optional field read from the JSON
 * payload.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *@describe 获取短信验证码
 */
@Serializable
class GetReimbursementSmsCodeResponseKt: ResponseKt() {
    /**
     * Mapped from the JSON key "Bill_no"; it stays null when the payload omits that key.
     */
    @SerialName("Bill_no") var bill_no: String? = null
}
