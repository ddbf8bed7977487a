/*
 * Holds wallet data decoded by kotlinx.serialization; every field is nullable and defaults to
 * null, so absent keys decode as null.
 */
package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class WalletBeanKt : BaseBeanKt() {
    @SerialName("Account") var account: Double? = null
    @SerialName("Name") var name: String? = null
    @SerialName("TrueName") var trueName: String? = null
    @SerialName("Cellphone") var cellphone: String? = null
    var ContractNo: String? = null
    @SerialName("ExtInfo") var extInfo: String? = null
    var IsCheckPhone: Boolean? = null
    @SerialName("IsRealName") var isRealName: Boolean? = null
    var IsSetPwd: Boolean? = null
    @SerialName("Banks") var banks: List<BankBeanKt?>? = null
}
