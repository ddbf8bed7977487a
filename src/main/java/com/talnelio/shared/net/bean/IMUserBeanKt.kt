package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a kotlinx.serialization payload missing any key still decodes;
 * property names must match the payload keys exactly, capitals included.
 */
@Serializable
class IMUserBeanKt : EntityBaseBeanKt() {
    var Number: Int? = null
    var NumberString: String? = null

    var Cellphone: String? = null
    var Type: Int? = null
    var UserName: String? = null
    var CompanyName: String? = null
    var Business: BusinessInfoWrapBeanKt? = null
    var RongCloudToken: String? = null
    var BelongEnterprise: String? = null
    var Group: GroupBeanKt? = null
    var Relation: UserRelationBeanKt? = null
    var DisplayName: String? = null
    var DisplayTel: String? = null

    /**
     * Unlike the rest these start at false, not null, so decoding without them yields false.
     */
    var expanded:Boolean?=false
    var select:Boolean?=false

    var ContactRemarks: MutableList<ContactRemarkBeanKt?>? = null
}
