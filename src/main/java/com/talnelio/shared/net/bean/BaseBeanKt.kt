/*
 * Open serializable base type holding a nullable id, encoded and decoded under the key "Id".
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class BaseBeanKt {
    @SerialName("Id") var id: String? = null
}
