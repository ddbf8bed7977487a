/*
 * Serializable reply that adds one conversation payload to the fields inherited from ResponseKt.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.bean.user.ConversationBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FindConversationResponseKt : ResponseKt() {
    /**
     * Defaults to null, so decoding still succeeds when the "Result" key is absent.
     */
    @SerialName("Result")
    var result: ConversationBeanKt? = null
}
