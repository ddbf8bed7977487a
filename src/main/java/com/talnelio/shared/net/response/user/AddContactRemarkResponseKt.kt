/*
 * Models the serialized reply to adding a contact remark, adding a Result payload to the shared
 * ResponseKt fields.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.bean.ContactRemarkBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddContactRemarkResponseKt : ResponseKt() {
    /**
     * Stays null when the reply has no Result key.
     */
    @SerialName("Result") var result: ContactRemarkBeanKt? = null
}
