/*
 * Serializable response model that adds one wallet record on top of ResponseKt.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.bean.wallet.WalletBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetToUserInfoResponseKt : ResponseKt() {
    /**
     * Defaults to null, so a payload without the "Result" key still decodes.
     */
    @SerialName("Result") var result: WalletBeanKt? = null
}
