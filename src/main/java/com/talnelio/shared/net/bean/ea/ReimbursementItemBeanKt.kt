/*
 * Maps a JSON object with Name, Value and Unit keys onto three nullable strings, each null when
 * its key is missing.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementItemBeanKt : BaseBeanKt() {
    @SerialName("Name") var name: String? = null
    @SerialName("Value") var value: String? = null
    @SerialName("Unit") var unit: String? = null
}
