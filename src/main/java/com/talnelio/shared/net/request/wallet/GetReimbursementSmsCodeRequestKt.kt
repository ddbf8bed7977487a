/*
 * Holds an amount, sender and recipient ids, a recipient name, a flag and a reimbursement id as
 * nullable fields, on top of those inherited from GetEnterpriseInfoRequestKt.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.ea.GetEnterpriseInfoRequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementSmsCodeRequestKt : GetEnterpriseInfoRequestKt() {
    /**
     * The amount is nullable, so an unset amount stays null rather than zero.
     */
    @SerialName("Amount") var amount: Double? = null
    @SerialName("FromId") var fromId: String? = null // 发送人ID
    @SerialName("IsClear") var isClear: Boolean? = null
    @SerialName("ToId") var toId: String? = null
    @SerialName("ToName") var toName: String? = null
    @SerialName("ReimbursementId") var reimbursementId: String? = null // 报销申请单编号
}
