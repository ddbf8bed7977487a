package com.talnelio.shared.net.request

import kotlinx.serialization.Serializable

/**
 * All filters default to null, so a caller sets only the criteria it needs.
 */
@Serializable
class SearchUserRequestKt: RequestKt() {
    var StartDateTime: String?=null
    var EndDateTime: String?=null
    var Keyword: String?=null
    var PageIndex: Int? = null
    var PageSize: Int? = null
    var Deleted: Boolean? = null
    var Disabled:Boolean? = null

}
