/*
 * A response whose Result array decodes into a list of BaseBeanKt. The list and each of its
 * entries may be null.
 */
package com.talnelio.shared.net.response

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetProvincesResponseKt : ResponseKt() {
    @SerialName("Result") var result: List<BaseBeanKt?>? = null
}
