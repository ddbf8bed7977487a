package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

//团队
@Serializable
class EnterpriseInfoBeanKt: BaseBeanKt() {

    /**
     * Property names are capitalized, so they serialize under these exact keys; renaming changes
     * the format.
     */
    var GroupName: String? = null // （你管理的）新团队4

    var NumberString: String? = null // 30700019

    var OwnerId: String? = null // 125251

    /**
     * Both the list and its entries may be null.
     */
    var AdminUserIds: List<String?>? = null //管理员ids

    var Members: List<IMUserBeanKt?>? = null // 人员列表

}
