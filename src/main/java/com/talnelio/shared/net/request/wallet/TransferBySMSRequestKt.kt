/*
 * Serializable RequestKt body for a wallet transfer confirmed by an SMS code; every field is
 * nullable and starts null.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 通过短信转账
 */
@Serializable
class TransferBySMSRequestKt: RequestKt(){
    @SerialName("FromId") var fromId: String? = null
    @SerialName("ToId") var toId: String? = null
    @SerialName("Amount") var amount: Double? = null
    /**
     * Without SerialName, this and bizOrderId serialize under their property names, unlike the
     * capitalised keys of the other fields.
     */
    var SMSCode: String? = null
    var bizOrderId: String? = null
    @SerialName("BankID") var bankID: String? = null
    @SerialName("Remark") var remark: String? = null
    @SerialName("ToName") var toName: String? = null
}
