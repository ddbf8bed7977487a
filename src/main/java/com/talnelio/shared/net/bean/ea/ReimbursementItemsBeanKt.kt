/*
 * Maps one JSON object of two category names and an amount onto nullable fields.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementItemsBeanKt : BaseBeanKt() {
    @SerialName("FirstCategoryName") var firstCategoryName: String? = null
    var SecondCategoryName: String? = null
    @SerialName("Amount") var amount: Double? = null
}
