/*
 * Base class for response beans. Message and Succeed decode into nullable fields and stay null
 * when the server leaves them out.
 */
package com.talnelio.shared.net.response

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 响应通用的报文元素
 */
@Serializable
open class ResponseKt : BaseBeanKt() {
    @SerialName("Message")
    var message: String? = null

    @SerialName("Succeed")
    var succeed: Boolean? = null
}
