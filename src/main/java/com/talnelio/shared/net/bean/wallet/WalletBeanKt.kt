package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so missing keys in the payload leave it null
 * rather than failing.
 */
@Serializable
class WalletBeanKt : BaseBeanKt() {
    var Account: Double? = null
    var Name: String? = null
    var TrueName: String? = null
    var Cellphone: String? = null
    var ContractNo: String? = null
    var ExtInfo: String? = null
    var IsCheckPhone: Boolean? = null
    var IsRealName: Boolean? = null
    var IsSetPwd: Boolean? = null
    /**
     * Both the list and its entries may be null; callers must skip null banks.
     */
    var Banks: List<BankBeanKt?>? = null
}
