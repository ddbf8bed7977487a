/*
 * Serializable ResponseKt subclass adding a WalletBeanKt payload under JSON key Result, left null
 * when that key is absent.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.bean.wallet.WalletBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MyWalletResponseKt : ResponseKt() {
    @SerialName("Result") var result: WalletBeanKt? = null
}
