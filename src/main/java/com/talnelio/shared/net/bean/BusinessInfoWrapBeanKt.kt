/*
 * Serializable EntityBaseBeanKt subclass adding a nullable IMInfo, keyed by its property name and
 * null when absent.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

@Serializable
class BusinessInfoWrapBeanKt: EntityBaseBeanKt(){
    var IMInfo: IMInfoBeanKt? = null
}
