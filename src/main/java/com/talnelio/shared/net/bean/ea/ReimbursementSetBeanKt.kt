/*
 * Wraps the JSON Result array of reimbursement entries.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementSetBeanKt : BaseBeanKt() {
    /**
     * Both the list and each of its elements may be null.
     */
    @SerialName("Result") var result: MutableList<ReimbursementBeanKt?>? = null
}
