/*
 * Serializable wallet request that nests a SetRealNameBeanKt payload under the serial name Data,
 * on top of the RequestKt base.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.bean.wallet.SetRealNameBeanKt
import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SetRealNameRequestKt : RequestKt() {

    @SerialName("Data") var data: SetRealNameBeanKt? = null

}
