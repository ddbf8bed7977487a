/*
 * Serializable user-search request: date range, keyword, paging and deleted/disabled filters, each
 * nullable and unset by default.
 */
package com.talnelio.shared.net.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SearchUserRequestKt: RequestKt() {
    var StartDateTime: String?=null
    var EndDateTime: String?=null
    @SerialName("Keyword") var keyword: String?=null
    @SerialName("PageIndex") var pageIndex: Int? = null
    @SerialName("PageSize") var pageSize: Int? = null
    var Deleted: Boolean? = null
    var Disabled:Boolean? = null

}
