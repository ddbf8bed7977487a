/*
 * Serializable response that extends ResponseKt with a nullable IMUserBeanKt under the JSON key
 * "Result" and a nullable MemberBeanKt.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.bean.IMUserBeanKt
import com.talnelio.shared.net.bean.MemberBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetUserByIdResponseKt : ResponseKt() {
    @SerialName("Result") var result: IMUserBeanKt? = null
    var Member: MemberBeanKt? = null
}
