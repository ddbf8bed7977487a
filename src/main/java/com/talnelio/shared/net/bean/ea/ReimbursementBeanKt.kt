/*
 * Holds a reimbursement record for kotlinx.serialization, mapping capitalized JSON keys onto
 * camelCase properties through SerialName.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementBeanKt : BaseBeanKt() {
    var Items: Array<ReimbursementItemsBeanKt?>? = null
    @SerialName("IsAgree") var isAgree: Boolean? = null
    /**
     * With no SerialName, the JSON key is the property name itself, "IsPermission".
     */
    var IsPermission: Boolean? = null
    @SerialName("ReimbursementOn") var reimbursementOn: String? = null
    @SerialName("ReimbursementSetId") var reimbursementSetId: String? = null
    @SerialName("TotalAmount") var totalAmount: Double? = null
    @SerialName("ApplyUser") var applyUser: String? = null
    @SerialName("Number") var number: String? = null
    /**
     * The default of false makes this optional when decoding, and it is read and written under the
     * key "isSelect".
     */
    var isSelect: Boolean = false
    @SerialName("FirstCategoryName") var firstCategoryName: String? = null
}
