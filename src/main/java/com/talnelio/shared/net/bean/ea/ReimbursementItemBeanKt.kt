package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementItemBeanKt : BaseBeanKt() {
    /**
     * Every field defaults to null, so a key absent from the payload stays null after
     * deserialization.
     */
    var Name: String? = null
    var Value: String? = null
    var Unit: String? = null
}
