/*
 * Empty serializable subclass of BaseBeanKt that declares no fields of its own.
 */
package com.talnelio.shared.net.bean.xttlc

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class ListOutLetBeanKt:BaseBeanKt(){

}
