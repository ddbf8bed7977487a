/*
 * Serializable ResponseKt subclass that declares no fields of its own, so its whole serialized
 * shape comes from ResponseKt.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class SetRealNameResponseKt : ResponseKt()
