/*
 * Declares a serializable request that adds no fields beyond those of RequestKt.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.Serializable

@Serializable
class MyWalletRequestKt: RequestKt()
