/*
 * Declares how shared payment logic reads the friend ID, amount, code and remark from a screen and
 * keeps per-payment state on it. The recipient, order, bank, bank list and company fields use
 * Kotlin overloads: the no-argument form reads and the one-argument form writes. All of these are
 * nullable except isCompanyKt. The bank and pay alerts each have a matching show and close call.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.wallet.BankBeanKt

interface BillPayInterfaceKt : BaseInterfaceKt {

    fun friendIdKt(): String

    fun amountKt(): Double

    fun codeKt(): String

    fun remarkKt(): String

    fun countDownTimerKt()

    fun toIdKt(): String?
    fun toIdKt(v: String?)
    fun toNameKt(): String?
    fun toNameKt(v: String?)
    fun bizOrderIdKt(): String?
    fun bizOrderIdKt(v: String?)
    fun bankIdKt(): String?
    fun bankIdKt(v: String?)

    fun banksKt(): MutableList<BankBeanKt>?
    fun banksKt(v: MutableList<BankBeanKt>?)

    fun isCompanyKt(): Boolean
    fun isCompanyKt(v: Boolean)
    fun sendMessageKt(content: String, type: Int, toId: String, toName: String, sign: String)

    fun showBillBankAlertKt()
    fun closeBillBankAlertKt()
    fun showBillPayAlertKt(payId: String, payName: String, payAmount: Double, phone: String, openBankCardId: String)
    fun closeBillPayAlertKt()
    fun yuEPayTextKt(amount: String?)
}
