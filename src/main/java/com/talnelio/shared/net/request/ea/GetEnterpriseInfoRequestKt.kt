package com.talnelio.shared.net.request.ea

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

@Serializable
open class GetEnterpriseInfoRequestKt : RequestKt() {

    var EnterpriseId: String? = null // 企业ID
}
