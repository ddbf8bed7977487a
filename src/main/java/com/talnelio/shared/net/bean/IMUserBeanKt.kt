/*
 * Holds one user record that kotlinx.serialization reads and writes; every field is nullable with
 * a default, so a missing key leaves null or false.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IMUserBeanKt : EntityBaseBeanKt() {
    @SerialName("Number") var number: Int? = null
    @SerialName("NumberString") var numberString: String? = null

    @SerialName("Cellphone") var cellphone: String? = null
    @SerialName("Type") var type: Int? = null
    var UserName: String? = null
    @SerialName("CompanyName") var companyName: String? = null
    var Business: BusinessInfoWrapBeanKt? = null
    var RongCloudToken: String? = null
    var BelongEnterprise: String? = null
    var Group: GroupBeanKt? = null
    var Relation: UserRelationBeanKt? = null
    var DisplayName: String? = null
    var DisplayTel: String? = null

    /**
     * Both flags start at false, and their keys are expanded and select.
     */
    var expanded:Boolean?=false
    var select:Boolean?=false

    @SerialName("ContactRemarks") var contactRemarks: MutableList<ContactRemarkBeanKt?>? = null
}
