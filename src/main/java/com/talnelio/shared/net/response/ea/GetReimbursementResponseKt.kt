/*
 * Models a reimbursement reply as a serializable ResponseKt subclass.
 */
package com.talnelio.shared.net.response.ea

import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementResponseKt : ResponseKt() {
    /**
     * Filled from the JSON key "Result"; stays null when it is absent or null.
     */
    @SerialName("Result") var result: GetReimbursementBeanKt? = null
}
