/*
 * Marks a reply type with kotlinx serialization; it adds nothing to ResponseKt, so it carries only
 * the inherited fields.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class TransferBySMSResponseKt : ResponseKt()
