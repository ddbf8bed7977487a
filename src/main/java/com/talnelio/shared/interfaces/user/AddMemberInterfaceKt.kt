/*
 * A screen contract whose only extra member supplies the group, possibly null.
 */
package com.talnelio.shared.interfaces.user

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.GroupBeanKt

interface AddMemberInterfaceKt:BaseInterfaceKt {
    //群信息
    fun groupBeanKt(): GroupBeanKt?
}
