package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response that omits a key still deserializes and leaves that
 * field null.
 */
@Serializable
class GetReimbursementSetBeanKt : BaseBeanKt() {

    var FirstCategoryName: String? = null

    var SelectItems: String? = null

    var RadioItems: String? = null

    var NumberInputItems: String? = null

    var StatItems: String? = null

    var TextInputItems: String? = null

    var IsDelete: Boolean? = null

}
