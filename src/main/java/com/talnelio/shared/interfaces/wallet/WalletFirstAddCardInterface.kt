/*
 * A first-card binding contract with real-name outcome callbacks plus four non-null name, ID,
 * phone and code fields read from the screen.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface WalletFirstAddCardInterface:BaseInterfaceKt {
    fun notRealName()
    fun realName()

    //真实姓名
    fun trueNameKt():String

    //身份证号
    fun identityNoKt():String

    //手机号
    fun phoneKt():String

    //短信验证码
    fun phoneCodeKt():String
}
