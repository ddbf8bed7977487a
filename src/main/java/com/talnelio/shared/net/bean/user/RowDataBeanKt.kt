/*
 * Declares a serializable bean that adds no fields to those inherited from BaseBeanKt.
 */
package com.talnelio.shared.net.bean.user

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class RowDataBeanKt : BaseBeanKt() {

}
