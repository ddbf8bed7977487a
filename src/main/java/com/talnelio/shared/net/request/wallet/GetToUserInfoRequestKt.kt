/*
 * Holds one nullable recipient id, serialized under the key ToId, in addition to whatever
 * RequestKt declares.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetToUserInfoRequestKt : RequestKt() {
    @SerialName("ToId") var toId: String? = null
}
