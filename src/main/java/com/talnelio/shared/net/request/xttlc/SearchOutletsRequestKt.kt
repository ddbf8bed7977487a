/*
 * Serializable request that adds no fields of its own to RequestKt.
 */
package com.talnelio.shared.net.request.xttlc

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

@Serializable
class SearchOutletsRequestKt : RequestKt()
