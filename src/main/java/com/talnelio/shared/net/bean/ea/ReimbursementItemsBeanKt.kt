package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class ReimbursementItemsBeanKt : BaseBeanKt() {
    var FirstCategoryName: String? = null
    var SecondCategoryName: String? = null
    /**
     * Amount is a nullable Double; null means the key was missing, not zero, so callers must
     * handle both.
     */
    var Amount: Double? = null
}
