/*
 * Fills the fields that every request carries from DataManagerUtilKt's current state, and exposes
 * both HTTP client objects as top-level values.
 */
package com.talnelio.shared.net

import com.talnelio.configutilkt.ConfigUtilKt
import com.talnelio.shared.net.request.RequestKt
import com.talnelio.shared.net.request.ea.GetEnterpriseInfoRequestKt
import com.talnelio.shared.util.DataManagerUtilKt

val walletHttpClientKt : WalletHttpClientKt = WalletHttpClientKt

val eaHttpClient: EAHttpClientKt = EAHttpClientKt


fun initBaseRequest(request: GetEnterpriseInfoRequestKt){
    request.enterpriseId = DataManagerUtilKt.get().enterpriseId
    // The cast selects the base overload instead of calling this function again, so enterpriseId
    // is set first and then the common fields.
    initBaseRequest(request as RequestKt)
}
fun initBaseRequest(rq: RequestKt){
    rq.clientId = DataManagerUtilKt.get().clientId
    rq.certificateId = DataManagerUtilKt.get().certificateId
    rq.device = "${DataManagerUtilKt.get().device}_${ConfigUtilKt.versionNameKt()}"
}
