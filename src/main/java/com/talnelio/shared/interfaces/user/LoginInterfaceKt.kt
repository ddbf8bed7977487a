/*
 * A login screen contract with one Boolean query plus three no-argument action callbacks.
 */
package com.talnelio.shared.interfaces.user

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface LoginInterfaceKt:BaseInterfaceKt {
    fun isgreeKt():Boolean

    fun loginKt()

    fun codeLoginKt()

    fun sendCodeKt()
}
