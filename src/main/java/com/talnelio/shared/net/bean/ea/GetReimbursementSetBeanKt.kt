/*
 * Serializable holder for reimbursement-set data whose PascalCase JSON keys map onto nullable
 * properties; each defaults to null, so a key missing from the input leaves its property null.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementSetBeanKt : BaseBeanKt() {

    @SerialName("FirstCategoryName") var firstCategoryName: String? = null

    @SerialName("SelectItems") var selectItems: String? = null

    @SerialName("RadioItems") var radioItems: String? = null

    @SerialName("NumberInputItems") var numberInputItems: String? = null

    @SerialName("StatItems") var statItems: String? = null

    @SerialName("TextInputItems") var textInputItems: String? = null

    var IsDelete: Boolean? = null

}
