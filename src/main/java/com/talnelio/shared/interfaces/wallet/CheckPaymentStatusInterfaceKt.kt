/*
 * A payment-status screen contract adding two no-argument callbacks to BaseInterfaceKt.
 */
package com.talnelio.shared.interfaces.wallet

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface CheckPaymentStatusInterfaceKt:BaseInterfaceKt {
    fun handlerKt()
    fun goToBillKt()
}
