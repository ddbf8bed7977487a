package com.talnelio.shared.net.response

import com.talnelio.shared.net.bean.IMUserBeanKt
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so keys absent from the payload decode without
 * error.
 */
@Serializable
class SearchUserResponseKt : ResponseKt() {
    var PageSize: Int? = null
    var PageIndex: Int? = null
    var TotalPages: Int? = null
    var TotalCount: Int? = null
    var HasPreviousPage: Boolean? = null
    var HasNextPage: Boolean? = null
    /**
     * Both the list and its entries may be null; check each before use.
     */
    var Result: List<IMUserBeanKt?>? = null
}
