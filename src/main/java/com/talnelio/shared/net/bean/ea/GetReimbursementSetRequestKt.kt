/*
 * Serializable request type that adds no members, so its encoded form comes only from the
 * properties it inherits from GetEnterpriseInfoRequestKt.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.request.ea.GetEnterpriseInfoRequestKt
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementSetRequestKt : GetEnterpriseInfoRequestKt() {


}
