/*
 * Serializable reply that adds one group payload to the fields inherited from ResponseKt.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.bean.GroupBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EditGroup2ResponseKt : ResponseKt() {
    /**
     * Defaults to null, so a reply without a "Result" key still decodes.
     */
    @SerialName("Result")
    var result: GroupBeanKt? = null
}
