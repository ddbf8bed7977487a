/*
 * Models the serialized reply to a reimbursement update, adding a Result payload to the shared
 * ResponseKt fields.
 */
package com.talnelio.shared.net.response.ea

import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdateReimbursementResponseKt : ResponseKt() {
    /**
     * Stays null when the reply has no Result key.
     */
    @SerialName("Result") var result: GetReimbursementBeanKt? = null
}
