package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

/**
 * 通过短信转账
 */
@Serializable
class TransferBySMSRequestKt: RequestKt(){
    /**
     * Property names are the serialized keys, so renaming one, even its casing, changes the
     * request sent.
     */
    var FromId: String? = null
    var ToId: String? = null
    var Amount: Double? = null
    var SMSCode: String? = null
    var bizOrderId: String? = null
    var BankID: String? = null
    var Remark: String? = null
    var ToName: String? = null
}
