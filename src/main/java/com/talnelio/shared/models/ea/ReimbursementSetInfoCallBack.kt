/*
 * Handles the wallet response for the add-reimbursement screen. When the result exists and
 * isRealName is true, it fills in the applicant name, account id and phone on the model's view.
 * The phone is looked up under the stored user id followed by "-NumberString". A null result or an
 * unverified wallet leaves the form untouched.
 */
package com.talnelio.shared.models.ea

import com.talnelio.shared.interfaces.ea.EAAddReimbursementInterfaceKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.util.DataManagerUtilKt

class ReimbursementSetInfoCallBack(private val model: EAAddReimbursementModelKt, view: EAAddReimbursementInterfaceKt): NetCallBackImpl<MyWalletResponseKt>(view) {

    override fun setData(t: MyWalletResponseKt) {
        val result = t.result ?: return

        result.isRealName?.let {
            if (it) {
                val userId = DataManagerUtilKt.get()["UserID"] as? String
                model.view.KTSetApplyUser(result.trueName)
                val phone = DataManagerUtilKt.get()["${userId}-NumberString"] as? String
                model.view.KTSetAccountId(userId)
                model.view.KTSetApplyUserNumber(phone)
            }
        }
    }
}
