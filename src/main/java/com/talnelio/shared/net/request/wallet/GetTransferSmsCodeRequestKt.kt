package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so callers set only what the transfer needs.
 */
@Serializable
class GetTransferSmsCodeRequestKt: RequestKt() {

    var FromId: String? = null
    var ToId: String? = null
    var Amount: Double? = null
    var PayPwd: String? = null
    var BankID: String? = null
    var Remark: String? = null
    var ToName: String? = null
}
