/*
 * A home screen contract adding a nullable company name, a refresh callback and an alert-close
 * callback.
 */
package com.talnelio.shared.interfaces.user

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface HomeInterfaceKt:BaseInterfaceKt {
    //显示名公司

    fun KTGetCompanyName():String?

    //刷新页面
    fun KTRefresh()

    fun KTCloseAlert()
}
