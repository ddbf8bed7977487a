/*
 * Serializable ResponseKt subclass carrying a nullable outlet list, keyed by its property name,
 * and a result read from the JSON key Result.
 */
package com.talnelio.shared.net.response.xttlc

import com.talnelio.shared.net.bean.xttlc.ListOutLetBeanKt
import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchOutletsResponseKt :ResponseKt(){
    var ListOutLet : MutableList<ListOutLetBeanKt?>? = null
    @SerialName("Result") var result : String? = null
}
