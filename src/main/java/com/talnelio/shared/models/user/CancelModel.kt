/*
 * Drives account cancellation for a view in two steps. sendCode requests an authorization code for
 * the phone number the view holds. subCancel then submits that phone, the rndCode handed back to
 * the view and the code the user typed. phoneKt seeds the view's phone from the stored login
 * cellphone, so the usual order is phoneKt, sendCode, then subCancel. A cancel response ends with
 * the view logging out.
 */
package com.talnelio.shared.models.user

import com.talnelio.shared.interfaces.user.CancelInterfaceKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.user.CancelResponseKt
import com.talnelio.shared.net.response.user.GetCancelAuthorizationCodeResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

class CancelModelKt(val view: CancelInterfaceKt) {

    fun phoneKt() {
        // The safe cast hands the view null when the stored value is missing or is not a String.
        val phone: Any? = DataManagerUtilKt.get()["LoginCellphone"]
        view.phoneKt(phone as? String)
    }

    /**
     * 发送注销验证码
     */
    fun sendCode() {
        val cellPhone = view.phoneKt()
        // The !! below depends on this check returning when the phone is null.
        if (CheckEmptyUtilKt.isEmpty(cellPhone)) {
            view.toastMsg("注销的账号手机号码为空！")
            return
        }
        UserHttpClientKt.GetCancelAuthorizationCode(cellPhone!!, object : NetCallBackImpl<GetCancelAuthorizationCodeResponseKt>(view) {
            override fun setData(t: GetCancelAuthorizationCodeResponseKt) {
                with(t) {
                    val rndCode = rndCode
                    val message = message

                    // A missing rndCode means no code was issued, so only the server message is
                    // shown and nothing is stored on the view.
                    if (rndCode == null) {
                        view.toastMsg(message)
                        return
                    }
                    view.rndCodeKt(rndCode)
                    // Without a server message, a fixed success toast is shown instead.
                    if (message == null) {
                        view.toastMsg("发送成功")
                    } else {
                        view.toastMsg(message)
                    }
                }
            }
        })

    }

    /**
     * 注销账号
     */
    fun subCancel() {
        val cellPhone = view.phoneKt()
        val rndCode = view.rndCodeKt()
        val authorizationCode = view.authorizationCodeKt()

        // These checks test for null only. rndCode is sent exactly as the view holds it.
        if (cellPhone == null) {
            view.toastMsg("注销账号手机号码不能为空！")
            return
        }
        if (authorizationCode == null) {
            view.toastMsg(" 请输入验证码！")
            return
        }
        UserHttpClientKt.Cancel(cellPhone, rndCode, authorizationCode,
                object : NetCallBackImpl<CancelResponseKt>(view) {
                    override fun setData(t: CancelResponseKt) {
                        // The response body is not read; receiving it is enough to trigger the
                        // logout.
                        view.logoutKt()
                    }
                })
    }
}
