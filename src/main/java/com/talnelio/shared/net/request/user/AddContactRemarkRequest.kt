/*
 * Request type whose payload is a single ContactRemarkBeanKt, serialized under the name "Data" and
 * null until a caller assigns it.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.bean.ContactRemarkBeanKt
import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddContactRemarkRequestKt : RequestKt() {
    @SerialName("Data") var data: ContactRemarkBeanKt? = null
}
