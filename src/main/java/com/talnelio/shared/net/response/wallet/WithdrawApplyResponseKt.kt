/*
 * Serializable ResponseKt subtype that declares no fields of its own.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class WithdrawApplyResponseKt : ResponseKt(){
}
