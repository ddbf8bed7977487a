/*
 * Runs a two-step bank-card deposit: sendCodeKt asks the server to start the deposit, and
 * DepositBySMSKt confirms it with the SMS code. Both read the card id and amount from the view and
 * stop with a toast on the first empty or invalid field. The first step stores the returned bill
 * number in the view and starts its countdown. The second reads that number back as the order id,
 * so it expects the first step to have succeeded.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.RechargeInterfaceKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.DepositApplyResponseKt
import com.talnelio.shared.net.response.wallet.DepositBySMSResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

class RechargeModelKt(val view:RechargeInterfaceKt){
    fun sendCodeKt(){
        val bank_id = view.bankIdKt()
        if(CheckEmptyUtilKt.isEmpty(bank_id)){
            view.toastMsg("请选择充值银行卡")
            return
        }
        val amountStr = view.amountKt()
        if(CheckEmptyUtilKt.isEmpty(amountStr)){
            view.toastMsg("请输入充值金额")
            return
        }
        var amount:Double? = null
        try{
            amount = amountStr!!.toDouble()
        }catch (e:Exception){
            view.toastMsg("请输入正确的充值金额")
            return
        }
        // Zero and negative amounts are rejected as well as unparsable text, e.g. "0" or "-5"
        // shows the error.
        if(amount!! <= 0 || amount <= 0){
            view.toastMsg("请输入正确的充值金额")
            return
        }


        val CertificateId = DataManagerUtilKt.get().certificateId
        WalletHttpClientKt.DepositApply(bank_id, CertificateId,amount,object :NetCallBackImpl<DepositApplyResponseKt>(view){
            override fun setData(t: DepositApplyResponseKt) {
                view.bizOrderIdKt(t.bill_no)
                val message = t.message
                // The server message is shown when present, else a default success toast.
                if(CheckEmptyUtilKt.isEmpty(message)){
                    view.toastMsg("发送成功！")
                }else{
                    view.toastMsg(message)
                }
                view.countDownTime()
            }
        })
    }

    fun DepositBySMSKt(){
        val bank_id = view.bankIdKt()
        if(CheckEmptyUtilKt.isEmpty(bank_id)){
            view.toastMsg("请选择充值银行卡")
            return
        }
        val amountStr = view.amountKt()
        if(CheckEmptyUtilKt.isEmpty(amountStr)){
            view.toastMsg("请输入充值金额")
            return
        }
        // try is an expression here; a parse failure shows a toast and returns from the whole
        // method.
        val amount:Double = try{
            amountStr!!.toDouble()
        }catch (e:Exception){
            view.toastMsg("请输入正确的充值金额")
            return
        }
        if(amount <=0 || amount <= 0){
            view.toastMsg("请输入正确的充值金额")
            return
        }

        val code = view.codeKt()
        if(CheckEmptyUtilKt.isEmpty(code)){
            view.toastMsg("请输入验证码")
            return
        }
        // Read back from the view, where sendCodeKt's success stored the bill number.
        val BizOrderId = view.bizOrderIdKt()
        val CertificateId = DataManagerUtilKt.get().certificateId
        WalletHttpClientKt.DepositBySMS(bank_id,BizOrderId,CertificateId,amount,code,object:NetCallBackImpl<DepositBySMSResponseKt>(view){
            override fun setData(t: DepositBySMSResponseKt) {
                view.eventDepositBySMS("DepositBySMS",t)
                view.close()
            }
        })
    }
}
