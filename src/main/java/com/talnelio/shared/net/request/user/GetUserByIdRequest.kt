/*
 * Request type that extends RequestKt with one nullable string, serialized under "Data".
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GetUserByIdRequestKt:RequestKt() {
    /**
     * Stays null until the caller assigns a value.
     */
    @SerialName("Data") var data:String?= null
}
