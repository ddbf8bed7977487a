/*
 * Gates the login view's send-code and code-login actions on agreement acceptance. Each action
 * calls checkIsGree first and stops when it returns false.
 */
package com.talnelio.shared.models.user

import com.talnelio.shared.interfaces.user.LoginInterfaceKt

class LoginModelKt(val view: LoginInterfaceKt) {

    fun sendCodeKt() {
        if (!checkIsGree()) {
            return
        }
        view.sendCodeKt()
    }

    fun codeLoginKt() {
        if (!checkIsGree()) {
            return
        }
        view.codeLoginKt()
    }

    /**
     * Toasts on refusal itself, so callers only need to return.
     */
    fun checkIsGree(): Boolean {
        if (!view.isgreeKt()) {
            view.toastMsg("请同意用户协议及隐私政策")
            return false
        }
        return true
    }

}
