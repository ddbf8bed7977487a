/*
 * A serializable bean that adds a nullable CompanyName to the fields of EntityBaseBeanKt.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class MemberBeanKt : EntityBaseBeanKt() {
    @SerialName("CompanyName") var companyName: String? = null
}
