package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

/**
 * Serialized with kotlinx.serialization; every field has a default, so keys missing from the
 * payload leave null or false.
 */
@Serializable
class ReimbursementBeanKt : BaseBeanKt() {
    var Items: Array<ReimbursementItemsBeanKt?>? = null
    var IsAgree: Boolean? = null
    var IsPermission: Boolean? = null
    var ReimbursementOn: String? = null
    var ReimbursementSetId: String? = null
    var TotalAmount: Double? = null
    var ApplyUser: String? = null
    var Number: String? = null
    /**
     * Non-null with default false, unlike the nullable payload fields.
     */
    var isSelect: Boolean = false
    var FirstCategoryName: String? = null
}
