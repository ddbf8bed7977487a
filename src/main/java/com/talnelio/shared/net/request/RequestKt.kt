/*
 * Open serializable base carrying the client, certificate and device fields shared by request
 * bodies.
 */
package com.talnelio.shared.net.request

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 请求通用的报文元素
 */
@Serializable
open class RequestKt:BaseBeanKt() {

    /**
     * SerialName keeps capitalized wire keys while the Kotlin properties stay camelCase.
     */
    @SerialName("ClientId") var clientId: String? = null
    @SerialName("CertificateId") var certificateId: String? = null
    @SerialName("Device") var device: String? = null


}
