/*
 * Serializable response model that adds a bill number on top of ResponseKt.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetTransferSmsCodeResponseKt : ResponseKt() {
    /**
     * Stays null when the "Bill_no" key is absent.
     */
    @SerialName("Bill_no") var bill_no : String? = null
}
