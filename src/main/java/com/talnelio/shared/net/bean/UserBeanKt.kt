/*
 * Models a user record for kotlinx.serialization, with every property defaulting to null so that
 * keys missing from the input stay null.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserBeanKt : EntityBaseBeanKt() {
    @SerialName("NumberString") var numberString: String? = null
    @SerialName("Cellphone") var cellphone: String? = null

    @SerialName("CompanyName") var companyName: String? = null
    /**
     * With no SerialName, the property name itself, "Business", is the serialized key.
     */
    var Business: BusinessInfoWrapBeanKt? = null
    var Member: MemberBeanKt? = null
    /**
     * Both the list and each of its entries may be null.
     */
    @SerialName("ContactRemarks") var contactRemarks: List<ContactRemarkBeanKt?>? = null
    @SerialName("Type") var type: Int? = null
    var DisplayName: String? = null
    var DisplayTel: String? = null
    @SerialName("Name") var name: String? = null

}
