/*
 * Loads the wallet's company account details and submits a withdrawal, both through the wallet
 * client, with results pushed to the view. The account is shown as text, and the extInfo JSON
 * string is decoded into the company and bank details. A withdrawal reads the amount from the
 * view, checks that it parses, and sends it with the stored certificate id.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.CompanyCashOutInterfaceKt
import com.talnelio.shared.net.JsonKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.bean.wallet.ExtInfoBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.net.response.wallet.WithdrawApplyResponseKt
import com.talnelio.shared.util.DataManagerUtilKt
import kotlinx.serialization.decodeFromString

class CompanyCashOutModelKt(val view:CompanyCashOutInterfaceKt){
    fun MyWalletKt(){

        WalletHttpClientKt.MyWallet(object :NetCallBackImpl<MyWalletResponseKt>(view){
            override fun setData(t: MyWalletResponseKt) {
                // A missing result or extInfo ends the update early; the account is still set when
                // only extInfo is missing.
                val resultBean = t.result ?: return
                resultBean.account?.let {
                    view.KTSetAccount(it.toString())
                }
                val extInfo = resultBean.extInfo ?: return
                // extInfo holds JSON text; a JSON null decodes to null and skips the three
                // setters.
                val extInfoBean = JsonKt.json.decodeFromString<ExtInfoBeanKt?>(extInfo) ?: return
                view.KTSetCompanyName(extInfoBean.companyName)
                view.KTSetParentBankName(extInfoBean.parentBankName)
                view.KTSetAccountNo(extInfoBean.accountNo)
            }
        })
    }

    /**
     * 提交申请
     */
    fun cashOutKt(){
        val CertificateId = DataManagerUtilKt.get().certificateId
        val amountStr = view.KTGetAmount()
        if(amountStr == null){
            view.toastMsg("请输入提现金额！")
            return
        }
        var amount:Double? = null
        // Parse errors are ignored, so amount stays null and the next check reports it, e.g.
        // "12.5" gives 12.5 but "abc" gives null.
        try{
            amount = amountStr.toDouble()
        }catch (e:java.lang.Exception){

        }
        if(amount == null){
            view.toastMsg("请输入正确的提现金额！")
            return
        }


        WalletHttpClientKt.WithdrawApply(CertificateId,null,amount,object :NetCallBackImpl<WithdrawApplyResponseKt>(view){
            override fun setData(t: WithdrawApplyResponseKt) {
                view.event("",t)
                view.KTEvent(t)
                view.close()
            }
        })
    }
}
