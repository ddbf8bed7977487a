/*
 * A company cash-out contract that reads the amount as a String, sets four nullable account fields
 * and receives a nullable BaseBeanKt.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.BaseBeanKt

interface CompanyCashOutInterfaceKt:BaseInterfaceKt {
    fun KTGetAmount():String
    fun KTSetCompanyName(v:String?)
    fun KTSetAccount(v:String?)
    fun KTSetAccountNo(v:String?)
    fun KTSetParentBankName(v:String?)
    fun KTEvent(bean: BaseBeanKt?)
}
