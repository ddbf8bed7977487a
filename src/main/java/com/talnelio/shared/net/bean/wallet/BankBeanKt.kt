package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class BankBeanKt : BaseBeanKt() {
    /**
     * Property names are the serialized keys; null defaults let absent keys decode.
     */
    var BankNumber: String? = null
    var BankName: String? = null
    var BankUserName: String? = null
    var Cellphone: String? = null
    var IdentityNo: String? = null
    var AuthorizationCode: String? = null
    var TranceNum: String? = null
    var CardType: Int? = null
}
