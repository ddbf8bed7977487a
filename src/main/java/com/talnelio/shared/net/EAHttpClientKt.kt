/*
 * Wraps each EA endpoint as one call. Most methods build the matching request object, copy the
 * arguments into it, and fill the shared client fields with initBaseRequest. They then post it
 * with PostKt.start to url plus the endpoint name, and the result goes to the caller's callback.
 * UploadFile is different: it posts a local file path instead of a request object and names its
 * response serializer explicitly.
 */
package com.talnelio.shared.net

import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.bean.ea.GetReimbursementSetRequestKt
import com.talnelio.shared.net.callback.NetCallBackKt
import com.talnelio.shared.net.request.ea.GetEnterpriseInfoRequestKt
import com.talnelio.shared.net.request.ea.GetReimbursementRequestKt
import com.talnelio.shared.net.request.ea.ReimbursementBySMSRequestKt
import com.talnelio.shared.net.request.ea.UpdateReimbursementRequestKt
import com.talnelio.shared.net.request.wallet.GetReimbursementSmsCodeRequestKt
import com.talnelio.shared.net.response.UploadFileResponseKt
import com.talnelio.shared.net.response.ea.GetEnterpriseInfoResponseKt
import com.talnelio.shared.net.response.ea.GetReimbursementResponseKt
import com.talnelio.shared.net.response.ea.GetReimbursementSetResponseKt
import com.talnelio.shared.net.response.ea.ReimbursementBySMSResponseKt
import com.talnelio.shared.net.response.ea.UpdateReimbursementResponseKt
import com.talnelio.shared.net.response.wallet.GetReimbursementSmsCodeResponseKt
import com.talnelio.shared.util.NetUtilKt

import kotlinx.serialization.serializer

object EAHttpClientKt {
    /**
     * Read once, when the object is first accessed, so later changes to what eaUrlKt returns are
     * not seen here. Every endpoint appends its name directly to this string.
     */
    val url = NetUtilKt.eaUrlKt()
    fun GetEnterpriseInfo(
        callBack: NetCallBackKt<GetEnterpriseInfoResponseKt>
    ) {
        val request = GetEnterpriseInfoRequestKt()
        // The argument's static type, GetEnterpriseInfoRequestKt, selects the initBaseRequest
        // overload that also fills enterpriseId.
        initBaseRequest(request)
        PostKt.start(
            url + "GetEnterpriseInfo",
            request, callBack
        )
    }
    fun GetReimbursement(
        id:String,
        callBack: NetCallBackKt<GetReimbursementResponseKt>
    ) {
        val request = GetReimbursementRequestKt()
        request.id = id
        initBaseRequest(request)
        PostKt.start(
            url + "GetReimbursement",
            request, callBack
        )
    }
    fun GetReimbursementSet(
        id:String,
        callBack: NetCallBackKt<GetReimbursementSetResponseKt>
    ) {
        val request = GetReimbursementSetRequestKt()
        request.id = id
        initBaseRequest(request)
        PostKt.start(
            url + "GetReimbursementSet",
            request, callBack
        )
    }
    fun GetReimbursementSmsCode(
        clear: Boolean?,
        reimbursementId: String?,
        from: String?,
        to: String?,
        toName: String?,
        amount: Double?,
        callBack: NetCallBackKt<GetReimbursementSmsCodeResponseKt>
    ) {
        // The nullable arguments are copied unchanged, so a null here stays null in the request.
        // clear goes into isClear, and from and to go into fromId and toId.
        val request = GetReimbursementSmsCodeRequestKt()
        request.isClear = clear
        request.reimbursementId = reimbursementId
        request.fromId = from
        request.toId = to
        request.toName = toName
        request.amount = amount

        initBaseRequest(request)
        PostKt.start(
            url + "GetReimbursementSmsCode",
            request, callBack
        )
    }
    /**
     * Takes the same arguments as GetReimbursementSmsCode, except that it carries the SMS code and
     * bizOrderId in place of clear and reimbursementId.
     */
    fun ReimbursementBySMS(
        smsCode: String?,
        bizOrderId: String?,
        from: String?,
        to: String?,
        toName: String?,
        amount: Double?,
        callBack: NetCallBackKt<ReimbursementBySMSResponseKt>
    ) {
        val request = ReimbursementBySMSRequestKt()
        request.SMSCode = smsCode
        request.bizOrderId = bizOrderId
        request.fromId = from
        request.toId = to
        request.toName = toName
        request.amount = amount

        initBaseRequest(request)
        PostKt.start(
            url + "ReimbursementBySMS",
            request, callBack
        )
    }
    fun UpdateReimbursement(
        data: GetReimbursementBeanKt,
        callBack: NetCallBackKt<UpdateReimbursementResponseKt>
    ) {
        val request = UpdateReimbursementRequestKt()
        request.data = data
        initBaseRequest(request)
        // A record without an id has not been created on the server yet
        val apiName = if (data.id == null) "AddReimbursement" else "UpdateReimbursement"
        // Both endpoints receive the same request body. For example, data whose id is null is
        // posted to url + "AddReimbursement".
        PostKt.start(
            url + apiName,
            request, callBack
        )
    }
    fun UploadFile(
        path: String,
        callBack: NetCallBackKt<UploadFileResponseKt>
    ) {
        // Unlike the other endpoints, this call does not run initBaseRequest. The serializer is
        // passed explicitly so the upload response can be decoded.
        PostKt.UploadFile(url + "UploadFile", path, callBack, serializer<UploadFileResponseKt>())
    }

}
