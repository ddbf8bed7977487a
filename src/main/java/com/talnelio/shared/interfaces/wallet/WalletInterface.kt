/*
 * A wallet screen contract receiving a nullable amount string and a callback for when there are no
 * records.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface WalletInterface:BaseInterfaceKt {
    //金额
    fun numberStringKt(number: String?)

    //充值记录没数据
    fun notDataViewKt()

}
