/*
 * Checks a bill's payment status through the wallet client and reports the outcome to the view
 * given in the constructor, which also serves as the callback's base view.
 */
package com.talnelio.shared.models.wallet

import com.talnelio.shared.interfaces.wallet.CheckPaymentStatusInterfaceKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.CheckPaymentStatusResponseKt

class CheckPaymentStatusModelKt(val view:CheckPaymentStatusInterfaceKt){
    public fun CheckPaymentStatusKt(billNo:String){
        WalletHttpClientKt.CheckPaymentStatus(billNo,object :NetCallBackImpl<CheckPaymentStatusResponseKt>(view){
            override fun setData(t: CheckPaymentStatusResponseKt) {
                view.goToBillKt()
            }
            override fun onFailure(s: String?) {
                // Base failure handling runs first, then the view's own handler.
                super.onFailure(s)
                view.handlerKt()
            }
        })
    }
}
