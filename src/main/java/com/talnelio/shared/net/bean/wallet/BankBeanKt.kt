/*
 * Holds bank card details as a kotlinx serializable bean; most properties map to capitalized JSON
 * keys through SerialName, and every property defaults to null, so absent keys stay null.
 */
package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class BankBeanKt : BaseBeanKt() {
    @SerialName("BankNumber") var bankNumber: String? = null
    @SerialName("BankName") var bankName: String? = null
    /**
     * With no SerialName, the JSON key is the property name exactly as written.
     */
    var BankUserName: String? = null
    @SerialName("Cellphone") var cellphone: String? = null
    @SerialName("IdentityNo") var identityNo: String? = null
    var AuthorizationCode: String? = null
    var TranceNum: String? = null
    @SerialName("CardType") var cardType: Int? = null
}
