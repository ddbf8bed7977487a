/*
 * Defines a serializable ResponseKt subclass whose body is empty, so it keeps only inherited
 * members.
 */
package com.talnelio.shared.net.response.user

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

@Serializable
class CancelResponseKt: ResponseKt() {
}
