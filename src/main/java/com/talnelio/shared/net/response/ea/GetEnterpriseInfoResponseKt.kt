/*
 * Models an enterprise info reply as a serializable ResponseKt subclass.
 */
package com.talnelio.shared.net.response.ea

import com.talnelio.shared.net.bean.EnterpriseInfoBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetEnterpriseInfoResponseKt : ResponseKt() {
    /**
     * Filled from the JSON key "Result"; stays null when that key is missing.
     */
    @SerialName("Result") var result: EnterpriseInfoBeanKt? = null
}
