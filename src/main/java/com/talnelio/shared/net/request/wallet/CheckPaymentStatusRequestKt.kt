/*
 * Serializable request that extends RequestKt with one nullable bill number, encoded under the key
 * BillNo.
 */
package com.talnelio.shared.net.request.wallet

import com.talnelio.shared.net.request.RequestKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CheckPaymentStatusRequestKt: RequestKt(){
    @SerialName("BillNo")
    var billNo: String? = null
}
