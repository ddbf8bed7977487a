/*
 * Declares the callbacks of an order payment screen on top of BaseInterfaceKt. KTShowPayInfo takes
 * eight strings, of which only fee and bank may be null; the send code, the clear flags and the
 * unclear amount are then read back.
 */
package com.talnelio.shared.interfaces.ea

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface OrderPayInterfaceKt : BaseInterfaceKt {

    fun KTGetSendCode(): String
    fun KTGetPayInfoClear(): Boolean
    fun KTGetPayInfoNotClear(): Boolean
    fun KTClosePayInfo()
    fun KTVountDownTime()
    fun KTGetPayInfoUnClearAmount(): String
    fun KTShowPayInfo(
        title:String,
        validityDate:String,
        orderSN:String,
        amount:String,
        fee:String?,
        bank:String?,
        withdrawalAmount:String,
        type:String
    )
    fun KTShowPayInfoClearAlert(title: String, msg: String)
}
