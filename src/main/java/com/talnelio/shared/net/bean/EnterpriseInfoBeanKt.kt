/*
 * Serializable group bean that maps capitalized JSON keys onto nullable fields, each staying null
 * when its key is absent.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

//团队
@Serializable
class EnterpriseInfoBeanKt: BaseBeanKt() {

    @SerialName("GroupName") var groupName: String? = null // （你管理的）新团队4

    @SerialName("NumberString") var numberString: String? = null // 30700019

    var OwnerId: String? = null // 125251

    @SerialName("AdminUserIds") var adminUserIds: List<String?>? = null //管理员ids

    @SerialName("Members") var members: List<IMUserBeanKt?>? = null // 人员列表

}
