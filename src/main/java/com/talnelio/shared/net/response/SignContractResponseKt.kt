/*
 * Holds a decoded sign-contract reply, adding the JSON "Result" value to what ResponseKt carries;
 * it stays null when that key is absent.
 */
package com.talnelio.shared.net.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SignContractResponseKt : ResponseKt() {
    @SerialName("Result") var result: String? = null
}
