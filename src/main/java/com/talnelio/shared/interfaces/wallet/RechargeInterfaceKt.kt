/*
 * A recharge screen contract. Amount, code and bank ID are read as non-null strings, bizOrderIdKt
 * has read and nullable-write overloads, and eventDepositBySMS delivers the deposit response.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.response.wallet.DepositBySMSResponseKt

interface RechargeInterfaceKt:BaseInterfaceKt {
    //金额
    fun amountKt():String

    //获取验证码
    fun codeKt():String

    fun countDownTime()

    fun bizOrderIdKt():String
    fun bizOrderIdKt(v:String?)

    //选择银行
    fun bankIdKt():String

    //充值结果
    fun eventDepositBySMS(v:String,response: DepositBySMSResponseKt)
}
