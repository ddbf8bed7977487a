package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementSetBeanKt : BaseBeanKt() {
    /**
     * Both the list and each entry may be null; callers must check both before reading items.
     */
    var Result: MutableList<ReimbursementBeanKt?>? = null
}
