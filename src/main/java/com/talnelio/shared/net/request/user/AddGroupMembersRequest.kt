/*
 * Request type whose payload is a list of strings, serialized under the name "Data" and null until
 * set.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddGroupMembersRequestKt : RequestKt() {
    @SerialName("Data") var data: List<String>? = null
}
