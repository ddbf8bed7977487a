/*
 * Declares a serializable request that wraps one nullable GroupBeanKt, encoded under the key Data,
 * on top of what RequestKt defines.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.bean.GroupBeanKt
import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class EditGroup2RequestKt : RequestKt() {

    @SerialName("Data")
    var data: GroupBeanKt? = null

}
