/*
 * Gathers the details for first adding a wallet card and sends them to the wallet client in
 * separate calls: real name with ID number, an SMS code request, and phone binding with that code.
 * Each method reads its inputs from the view, stops with a toast on the first empty one, and
 * reports success back through the view.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.WalletFirstAddCardInterface
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.ResponseKt
import com.talnelio.shared.net.response.wallet.SendVerificationCodeResponseKt
import com.talnelio.shared.net.response.wallet.SetRealNameResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt

class WalletFirstAddCardModelKt(val view: WalletFirstAddCardInterface) {

    /**
     * 实名提交  实名制
     */
    fun identitySubKt(){

        val trueNameStr:String? =  view.trueNameKt()
        val identityNoStr:String? = view.identityNoKt()
        // Both values are read before checking, and the name is checked first, so an empty name is
        // reported even when the ID is also empty.
        if(CheckEmptyUtilKt.isEmpty(trueNameStr)){
            view.toastMsg("请输入银行卡对应的开户姓名")
            return
        }
        if(CheckEmptyUtilKt.isEmpty(identityNoStr)){
            view.toastMsg("请输入身份证号")
            return
        }

        WalletHttpClientKt.SetRealName(trueNameStr,identityNoStr,object :NetCallBackImpl<SetRealNameResponseKt>(view){
            override fun setData(t: SetRealNameResponseKt) {
                view.realName()
            }

        })

    }


    /**
     * 发送短信验证码
     */
    fun sendPhoneCodeKt(type:Int){
        val phoneText = view.phoneKt()
        if(CheckEmptyUtilKt.isEmpty(phoneText)){
            view.toastMsg("手机号码不能为空！")
            return
        }

        // type is passed through unchanged, and the success callback is empty, so nothing in the
        // view changes when the code is sent.
        WalletHttpClientKt.SendVerificationCode(type,phoneText,object :NetCallBackImpl<SendVerificationCodeResponseKt>(view){
            override fun setData(t: SendVerificationCodeResponseKt) {
            }

        })
    }

    /**
     * 电话绑定提交
     */
    fun phoneSubKt(){

        val phoneStr:String? =  view.phoneKt()
        val phoneCodeStr:String? = view.phoneCodeKt()
        if(CheckEmptyUtilKt.isEmpty(phoneStr)){
            view.toastMsg("手机号码不能为空！")
            return
        }
        if(CheckEmptyUtilKt.isEmpty(phoneCodeStr)){
            view.toastMsg("请输入验证码")
            return
        }

        WalletHttpClientKt.BindPhone(phoneStr,phoneCodeStr,object :NetCallBackImpl<ResponseKt>(view){
            override fun setData(t: ResponseKt) {
                view.toastMsg("手机验证成功！")
                view.close()
            }

        })
    }
}
