package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.ea.GetEnterpriseInfoRequestKt
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a request built without setting them carries no amount or
 * parties; serializer settings decide whether nulls are sent.
 */
@Serializable
class GetReimbursementSmsCodeRequestKt : GetEnterpriseInfoRequestKt() {
    var Amount: Double? = null
    var FromId: String? = null // 发送人ID
    var IsClear: Boolean? = null
    var ToId: String? = null
    var ToName: String? = null
    var ReimbursementId: String? = null // 报销申请单编号
}
