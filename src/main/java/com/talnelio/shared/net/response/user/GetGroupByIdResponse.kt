/*
 * Serializable reply extending ResponseKt whose payload is one group object.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.bean.GroupBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 通过分组id获取分组信息返回信息
 */
@Serializable
class GetGroupByIdResponseKt : ResponseKt() {
    /**
     * Decoded from the "Result" key into GroupBeanKt; stays null when that key is missing.
     */
    @SerialName("Result") var result: GroupBeanKt? = null
}
