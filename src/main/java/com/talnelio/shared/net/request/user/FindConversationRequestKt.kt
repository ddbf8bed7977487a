/*
 * Serializable request that extends RequestKt with one nullable conversation bean, serialized
 * under the "Data" key and null until set.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.bean.user.ConversationBeanKt
import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FindConversationRequestKt:RequestKt() {
    @SerialName("Data") var data:ConversationBeanKt? = null
}
