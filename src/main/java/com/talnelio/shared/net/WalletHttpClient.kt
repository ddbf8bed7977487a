/*
 * Wraps each wallet endpoint in a method that builds the matching request object, copies the
 * caller's arguments onto it, runs initBaseRequest on it and posts it with PostKt.start to url
 * plus the endpoint name. The callback's type parameter fixes which response class the reply is
 * read as, so each method pairs one request class with one response class. No state is kept
 * between calls apart from url. UserWallet is the only method that changes a request field after
 * initBaseRequest, and it reads the stored user id from DataManagerUtilKt at call time.
 */
package com.talnelio.shared.net

import com.talnelio.shared.net.bean.wallet.SetRealNameBeanKt
import com.talnelio.shared.net.callback.NetCallBackKt
import com.talnelio.shared.net.request.SignContractRequestKt
import com.talnelio.shared.net.request.wallet.BindPhoneRequestKt
import com.talnelio.shared.net.request.wallet.CheckPaymentStatusRequestKt
import com.talnelio.shared.net.request.wallet.DepositApplyRequestKt
import com.talnelio.shared.net.request.wallet.DepositBySMSRequestKt
import com.talnelio.shared.net.request.wallet.GetToUserInfoRequestKt
import com.talnelio.shared.net.request.wallet.GetTransferSmsCodeRequestKt
import com.talnelio.shared.net.request.wallet.MyWalletRequestKt
import com.talnelio.shared.net.request.wallet.SendVerificationCodeRequestKt
import com.talnelio.shared.net.request.wallet.SetRealNameRequestKt
import com.talnelio.shared.net.request.wallet.TransferBySMSRequestKt
import com.talnelio.shared.net.request.wallet.WithdrawApplyRequestKt
import com.talnelio.shared.net.response.ResponseKt
import com.talnelio.shared.net.response.SignContractResponseKt
import com.talnelio.shared.net.response.wallet.CheckPaymentStatusResponseKt
import com.talnelio.shared.net.response.wallet.DepositApplyResponseKt
import com.talnelio.shared.net.response.wallet.DepositBySMSResponseKt
import com.talnelio.shared.net.response.wallet.GetToUserInfoResponseKt
import com.talnelio.shared.net.response.wallet.GetTransferSmsCodeResponseKt
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.net.response.wallet.SendVerificationCodeResponseKt
import com.talnelio.shared.net.response.wallet.SetRealNameResponseKt
import com.talnelio.shared.net.response.wallet.TransferBySMSResponseKt
import com.talnelio.shared.net.response.wallet.WithdrawApplyResponseKt
import com.talnelio.shared.util.DataManagerUtilKt
import com.talnelio.shared.util.NetUtilKt

object WalletHttpClientKt {

    /**
     * Read once when the object is first used, so a later change to what walletUrlKt returns is
     * not seen here; every endpoint name is appended to it directly with nothing in between.
     */
    val url = NetUtilKt.walletUrlKt()

    /**
     * Sends the phone number with its authorization code; the reply is read only as the generic
     * ResponseKt, not an endpoint-specific response class.
     */
    fun BindPhone(
        cellphone: String?,
        authorizationCode: String?,
        callBack: NetCallBackKt<ResponseKt>
    ) {

        var request = BindPhoneRequestKt()
        request.cellphone = cellphone
        request.authorizationCode = authorizationCode


        // Called after the endpoint fields are set and just before posting.
        initBaseRequest(request)
        PostKt.start(
            url + "BindPhone",
            request,
            callBack
        )
    }

    /**
     * The BillNo argument goes into the lowercase billNo field; the status comes back typed as
     * CheckPaymentStatusResponseKt.
     */
    fun CheckPaymentStatus(
        BillNo: String?,
        callBack: NetCallBackKt<CheckPaymentStatusResponseKt>
    ) {

        var request = CheckPaymentStatusRequestKt()
        request.billNo = BillNo


        initBaseRequest(request)
        PostKt.start(
            url + "CheckPaymentStatus",
            request,
            callBack
        )
    }

    /**
     * Arguments pass through unchecked, so a null amount or id is posted as null rather than
     * rejected here.
     */
    fun DepositApply(
        fromBankId: String?,
        fromId: String?,
        amount: Double?,
        callBack: NetCallBackKt<DepositApplyResponseKt>
    ) {

        var request = DepositApplyRequestKt()
        request.fromBankId = fromBankId
        request.fromId = fromId
        request.amount = amount


        initBaseRequest(request)
        PostKt.start(
            url + "DepositApply",
            request,
            callBack
        )
    }

    /**
     * Carries the same fields as DepositApply plus bizOrderId and SMSCode.
     */
    fun DepositBySMS(
        fromBankId: String?,
        bizOrderId: String?,
        fromId: String?,
        amount: Double?,
        SMSCode: String?,
        callBack: NetCallBackKt<DepositBySMSResponseKt>
    ) {

        var request = DepositBySMSRequestKt()
        request.fromBankId = fromBankId
        request.fromId = fromId
        request.SMSCode = SMSCode
        request.bizOrderId = bizOrderId
        request.amount = amount


        initBaseRequest(request)
        PostKt.start(
            url + "DepositBySMS",
            request,
            callBack
        )
    }

    /**
     * The only argument in this object, callbacks aside, declared non-null, so Kotlin callers
     * cannot pass null for toId.
     */
    fun GetToUserInfo(
        toId: String,
        callBack: NetCallBackKt<GetToUserInfoResponseKt>
    ) {

        var request = GetToUserInfoRequestKt()
        request.toId = toId


        initBaseRequest(request)
        PostKt.start(
            url + "GetToUserInfo",
            request,
            callBack
        )
    }

    /**
     * Takes the same transfer details as TransferBySMS, which adds bizOrderId and SMSCode on top
     * of these.
     */
    fun GetTransferSmsCode(
        toId: String?,
        toName: String?,
        fromId: String?,
        bankID: String?,
        amount: Double?,
        remark: String?,
        callBack: NetCallBackKt<GetTransferSmsCodeResponseKt>
    ) {

        var request = GetTransferSmsCodeRequestKt()
        request.toId = toId
        request.toName = toName
        request.fromId = fromId
        request.amount = amount
        request.bankID = bankID
        request.remark = remark


        initBaseRequest(request)
        PostKt.start(
            url + "GetTransferSmsCode",
            request,
            callBack
        )
    }

    /**
     * Sets no endpoint fields of its own, so the request carries only whatever initBaseRequest
     * adds.
     */
    fun MyWallet(
        callBack: NetCallBackKt<MyWalletResponseKt>
    ) {

        var request = MyWalletRequestKt()


        initBaseRequest(request)
        PostKt.start(
            url + "MyWallet",
            request,
            callBack
        )
    }

    fun SendVerificationCode(
        authorizationType: Int?,
        cellphone: String?,
        callBack: NetCallBackKt<SendVerificationCodeResponseKt>
    ) {

        var request = SendVerificationCodeRequestKt()
        request.authorizationType = authorizationType
        request.cellphone = cellphone


        initBaseRequest(request)
        PostKt.start(
            url + "SendVerificationCode",
            request,
            callBack
        )
    }

    /**
     * Unlike the other methods, the name and identity number are nested in a SetRealNameBeanKt
     * placed in request.data instead of being set as top-level request fields.
     */
    fun SetRealName(
        trueName: String?,
        identityNo: String?,
        callBack: NetCallBackKt<SetRealNameResponseKt>
    ) {

        var data = SetRealNameBeanKt()
        data.trueName = trueName
        data.identityNo = identityNo

        var request = SetRealNameRequestKt()
        request.data = data


        initBaseRequest(request)
        PostKt.start(
            url + "SetRealName",
            request,
            callBack
        )
    }

    /**
     * Like MyWallet it sets no endpoint fields; its response class comes from the shared response
     * package rather than the wallet one.
     */
    fun SignContract(
        callBack: NetCallBackKt<SignContractResponseKt>
    ) {

        var request = SignContractRequestKt()


        initBaseRequest(request)
        PostKt.start(
            url + "SignContract",
            request,
            callBack
        )
    }

    fun TransferBySMS(
        toId: String?,
        bizOrderId: String?,
        toName: String?,
        fromId: String?,
        bankID: String?,
        amount: Double?,
        remark: String?,
        SMSCode: String?,
        callBack: NetCallBackKt<TransferBySMSResponseKt>
    ) {

        var request = TransferBySMSRequestKt()
        request.toId = toId
        request.toName = toName
        request.fromId = fromId
        request.SMSCode = SMSCode
        request.bizOrderId = bizOrderId
        request.amount = amount
        request.bankID = bankID
        request.remark = remark


        initBaseRequest(request)
        PostKt.start(
            url + "TransferBySMS",
            request,
            callBack
        )
    }

    // Same endpoint as MyWallet, but sent with the stored user id as certificate
    fun UserWallet(
        callBack: NetCallBackKt<MyWalletResponseKt>
    ) {

        var request = MyWalletRequestKt()


        initBaseRequest(request)

        // Set after initBaseRequest so this value is the one posted even if that call also fills
        // certificateId; as? gives null when "UserID" is missing or not a String, and the request
        // then goes out with a null certificateId.
        request.certificateId = DataManagerUtilKt.get()["UserID"] as? String

        PostKt.start(
            url + "MyWallet",
            request,
            callBack
        )
    }

    /**
     * As in DepositApply, the ids and amount are passed through unchecked, so nulls are posted as
     * nulls.
     */
    fun WithdrawApply(
        fromId: String?,
        toBankId: String?,
        amount: Double?,
        callBack: NetCallBackKt<WithdrawApplyResponseKt>
    ) {

        var request = WithdrawApplyRequestKt()
        request.fromId = fromId
        request.amount = amount
        request.toBankId = toBankId


        initBaseRequest(request)
        PostKt.start(
            url + "WithdrawApply",
            request,
            callBack
        )
    }


}
