/*
 * Holds one page of user search results, read by kotlinx.serialization, with paging fields and the
 * matching users.
 */
package com.talnelio.shared.net.response

import com.talnelio.shared.net.bean.IMUserBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchUserResponseKt : ResponseKt() {
    @SerialName("PageSize") var pageSize: Int? = null
    @SerialName("PageIndex") var pageIndex: Int? = null
    var TotalPages: Int? = null
    var TotalCount: Int? = null
    var HasPreviousPage: Boolean? = null
    @SerialName("HasNextPage") var hasNextPage: Boolean? = null
    /**
     * Entries may be null.
     */
    @SerialName("Result") var result: List<IMUserBeanKt?>? = null
}
