/*
 * Request type that adds one nullable string field to the fields of RequestKt.
 */
package com.talnelio.shared.net.request.user

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

class GetStuffByIdRequestKt:RequestKt() {
    /**
     * Stays null until the caller assigns it; the serial name is "Data".
     */
    @SerialName("Data") var data:String?= null
}
