/*
 * Declares a kotlinx-serializable response type that adds no fields of its own to ResponseKt.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class AddGroupMembersResponseKt: ResponseKt() {
}
