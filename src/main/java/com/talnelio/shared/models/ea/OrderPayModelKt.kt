/*
 * Drives paying out a reimbursement from the company wallet in steps that share state on the
 * model. payAlert decodes the order JSON into reimbursementBean, checks the admin flag and the
 * company wallet's real-name status, then shows a pay panel. GetReimbursementSmsCode checks the
 * clear choice and amount, requests an SMS code and keeps the returned bill number in bizOrderId.
 * ReimbursementBySMSKt later sends that bill number with the typed code. payKt routes the confirm
 * action.
 */
package com.talnelio.shared.models.ea

import com.talnelio.shared.interfaces.ea.OrderPayInterfaceKt
import com.talnelio.shared.net.EAHttpClientKt
import com.talnelio.shared.net.JsonKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.ea.ReimbursementBySMSResponseKt
import com.talnelio.shared.net.response.wallet.GetReimbursementSmsCodeResponseKt
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

class OrderPayModelKt(val view: OrderPayInterfaceKt) {
    var reimbursementBean: GetReimbursementBeanKt? = null
    var bizOrderId: String? = null

    fun payAlert(data: String) {
        try {
            // A decode failure is swallowed and leaves reimbursementBean unchanged, so the null
            // check below fires only when no earlier call set it.
            reimbursementBean = JsonKt.json.decodeFromString(data)
        } catch (ex: Exception) {
        }

        if (reimbursementBean == null) {
            view.toastMsg("当前报销单数据不正确，重新进入后重试！")
            return
        }
        if (reimbursementBean?.isClear == true) {
        } else if (reimbursementBean?.isClear == false) {
        } else {
        }

        // Only the string "true" under IsAdmin allows payment; a missing or non-string value gives
        // the not-admin toast.
        val isAdmin = DataManagerUtilKt.get()["IsAdmin"] as? String

        if (isAdmin == "true") {
            view.start("请求中...")
            WalletHttpClientKt.MyWallet(object : NetCallBackImpl<MyWalletResponseKt>(view) {
                override fun setData(t: MyWalletResponseKt) {
                    val result = t.result
                    if (result == null) {
                        view.toastMsg("当前公司的钱包未实名认证，无法报销转账！")
                        return
                    } else if (result.isRealName == null || !result.isRealName!!) {
                        view.toastMsg("当前公司的钱包未实名认证，无法报销转账！")
                        return
                    }
                    val amount = result.account;
                    val totalAmount = reimbursementBean!!.totalAmount ?: 0.0
                    val clearAmount = reimbursementBean!!.clearAmount ?: 0.0
                    // Missing amounts count as 0.0; for example, a total of 500.0 and a cleared
                    // amount of 200.0 give 300.0, which is passed on as "300.0".
                    val unClearAmount = totalAmount - clearAmount;
                    var warn = "从公司零钱支付（余额：$amount" + "元），如余额不足可通过个人钱包转账给公司钱包后再报销"
                    val nickName = DataManagerUtilKt.get()["CertificateName"] as? String ?: ""
                    view.KTShowPayInfo(
                        "报销支付",
                        nickName,
                        unClearAmount.toString(),
                        warn,
                        reimbursementBean!!.number,
                        reimbursementBean!!.applyUser,
                        totalAmount.toString(),
                        clearAmount.toString()
                    )
                }
            })
        } else {
            view.toastMsg("您不是管理员，无权进行此项操作！")
        }
    }

    /**
     * 获取报销支付短信验证码
     */
    fun GetReimbursementSmsCode() {
        // Cleared first so that a failed request leaves no older bill number for
        // ReimbursementBySMSKt.
        bizOrderId = null
        var isClear: Boolean? = null
        if (view.KTGetPayInfoClear()) {
            isClear = true
        }
        // If both options report true, this check runs last and isClear ends false; if neither is
        // true the request is refused.
        if (view.KTGetPayInfoNotClear()) {
            isClear = false
        }
        if (isClear == null) {
            view.toastMsg("请选择是否结清！")
            return
        }
        val id = reimbursementBean?.id
        val enterpriseId = DataManagerUtilKt.get().enterpriseId
        val accountId = reimbursementBean?.accountId
        val applyUser = reimbursementBean?.applyUser
        val amountStr = view.KTGetPayInfoUnClearAmount()
        if (CheckEmptyUtilKt.isEmpty(amountStr)) {
            view.toastMsg("请输入支付金额")
            return
        }
        var amount: Double? = null
        try {
            amount = amountStr?.toDouble()
        } catch (ex: Exception) {
        }
        if (amount == null) {
            view.toastMsg("请输入正确支付金额")
            return
        }

        EAHttpClientKt.GetReimbursementSmsCode(isClear, id, enterpriseId, accountId, applyUser, amount, object : NetCallBackImpl<GetReimbursementSmsCodeResponseKt>(view) {
            override fun setData(t: GetReimbursementSmsCodeResponseKt) {
                view.toastMsg(t.message)
                // The bill_no returned here becomes the order id sent with the code.
                bizOrderId = t.bill_no
                view.KTVountDownTime()
            }
        })
    }

    fun ReimbursementBySMSKt() {
        val amountStr = view.KTGetPayInfoUnClearAmount()
        if (CheckEmptyUtilKt.isEmpty(amountStr)) {
            view.toastMsg("请输入支付金额")
            return
        }
        var amount: Double? = null
        try {
            amount = amountStr?.toDouble()
        } catch (ex: Exception) {
        }
        if (amount == null) {
            view.toastMsg("请输入正确支付金额")
            return
        }

        // Only a null code is rejected at this point.
        val validateCode = view.KTGetSendCode()
        if (validateCode == null) {
            view.toastMsg("验证码不能为空")
            return
        }
        val userId = DataManagerUtilKt.get().certificateId
        val accountId = reimbursementBean?.accountId
        val applyUser = reimbursementBean?.applyUser
        // bizOrderId comes from the last GetReimbursementSmsCode call and is still null if that
        // call did not succeed.
        EAHttpClientKt.ReimbursementBySMS(validateCode, bizOrderId, userId, accountId, applyUser, amount, object : NetCallBackImpl<ReimbursementBySMSResponseKt>(view) {
            override fun setData(t: ReimbursementBySMSResponseKt) {
                view.event("ReimbursementBySMS", t)
                view.KTClosePayInfo()
            }
        })
    }

    fun payKt() {
        val isClear = view.KTGetPayInfoClear()
        val isNotClear= view.KTGetPayInfoNotClear()

        // Choosing clear shows a confirmation alert instead of paying; any other choice submits
        // the payment at once.
        if (isClear) {
            this.view.KTShowPayInfoClearAlert("结清确认", "是否结清当前报销单？")
        } else {
            this.ReimbursementBySMSKt();
        }
    }

}
