/*
 * Serializable request body with an optional enterprise identifier; the class is open so other
 * requests can reuse it.
 */
package com.talnelio.shared.net.request.ea

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class GetEnterpriseInfoRequestKt : RequestKt() {

    /**
     * Serialized under the key "EnterpriseId"; it stays null until a caller sets it.
     */
    @SerialName("EnterpriseId") var enterpriseId: String? = null // 企业ID
}
