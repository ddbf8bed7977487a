/*
 * Serializable ResponseKt subclass adding no fields; decoding fills only inherited ones.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class SendVerificationCodeResponseKt : ResponseKt()
