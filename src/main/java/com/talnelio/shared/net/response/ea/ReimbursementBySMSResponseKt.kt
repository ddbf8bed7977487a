/*
 * Serializable response that adds no fields of its own to ResponseKt.
 */
package com.talnelio.shared.net.response.ea

import com.talnelio.shared.net.response.ResponseKt

import kotlinx.serialization.Serializable

@Serializable
class ReimbursementBySMSResponseKt : ResponseKt() {

}
