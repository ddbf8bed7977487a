package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a payload that leaves a field out still
 * deserializes.
 */
@Serializable
class UserBeanKt : EntityBaseBeanKt() {
    var NumberString: String? = null
    var Cellphone: String? = null

    var CompanyName: String? = null
    var Business: BusinessInfoWrapBeanKt? = null
    var Member: MemberBeanKt? = null
    /**
     * Both the list and its entries may be null, so callers must check each element.
     */
    var ContactRemarks: List<ContactRemarkBeanKt?>? = null
    var Type: Int? = null
    var DisplayName: String? = null
    var DisplayTel: String? = null
    var Name: String? = null

}
