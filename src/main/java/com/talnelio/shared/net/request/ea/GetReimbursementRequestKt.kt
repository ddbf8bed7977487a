/*
 * Serializable request that adds no fields of its own, so its payload is what
 * GetEnterpriseInfoRequestKt carries, including EnterpriseId.
 */
package com.talnelio.shared.net.request.ea

import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementRequestKt : GetEnterpriseInfoRequestKt()
