/*
 * View contract that accepts a nullable message and supplies an integer.
 */
package com.talnelio.shared.interfaces.xttlc

import com.talnelio.shared.interfaces.BaseInterfaceKt

interface GetMsgInterfaceKt : BaseInterfaceKt {

    fun msgKt(msgKt: String?)

    fun dataKt(): Int;

}
