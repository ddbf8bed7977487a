/*
 * Holds one reimbursement record for kotlinx.serialization, extending BaseBeanKt. Each property is
 * nullable and defaults to null, so a JSON key that is absent leaves that property null. Annotated
 * properties map to capitalized JSON keys.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementBeanKt : BaseBeanKt() {
    @SerialName("ReimbursementOn") var reimbursementOn: String? = null
    @SerialName("Remark") var remark: String? = null
    @SerialName("Number") var number: String? = null
    @SerialName("TotalAmount") var totalAmount: Double? = null
    /**
     * The Detail key holds a nested object, read with UpdateReimbursementSetBeanKt's own
     * serializer.
     */
    @SerialName("Detail") var detail: UpdateReimbursementSetBeanKt? = null
    @SerialName("IsAgree") var isAgree: Boolean? = null
    var IsPermission: Boolean? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    @SerialName("Images") var images: String? = null
    var StatusTxt: String? = null
    @SerialName("NotAgreeRemark") var notAgreeRemark: String? = null
    @SerialName("ClearAmount") var clearAmount: Double? = null
    var PayNumbers: String? = null
    @SerialName("AccountId") var accountId: String? = null
    @SerialName("ApplyUser") var applyUser: String? = null
    @SerialName("ApplyUserNumber") var applyUserNumber: String? = null
    @SerialName("IsClear") var isClear: Boolean? = null
}
