/*
 * An account-cancel screen contract where phone and SMS code each have a nullable getter and
 * setter overload.
 */
package com.talnelio.shared.interfaces.user

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface CancelInterfaceKt:BaseInterfaceKt {
    //手机号
    fun phoneKt():String?
    fun phoneKt(v:String?)

    //短信验证码
    fun rndCodeKt():String?
    fun rndCodeKt(v:String?)

    // 发送短信验证码
    fun authorizationCodeKt():String?

    // 提交
    fun logoutKt()
}
