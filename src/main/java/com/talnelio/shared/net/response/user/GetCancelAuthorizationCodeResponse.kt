/*
 * Serializable reply extending ResponseKt with one extra nullable string field.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 获取注销授权码返回信息
 */
@Serializable
class GetCancelAuthorizationCodeResponseKt : ResponseKt() {
    /**
     * Read from the JSON key "RndCode"; stays null when the key is absent.
     */
    @SerialName("RndCode") var rndCode: String? = null
}
