/*
 * Declares the same three extra members as HomeInterfaceKt: company name, refresh and alert close.
 */
package com.talnelio.shared.interfaces.user

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface IdentityInterfaceKt : BaseInterfaceKt {
    //显示名公司
    fun KTGetCompanyName(): String?

    //刷新页面
    fun KTRefresh()

    fun KTCloseAlert()
}
