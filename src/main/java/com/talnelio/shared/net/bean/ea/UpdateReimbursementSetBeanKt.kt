package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a JSON payload that omits any key still decodes
 * instead of failing on a missing field.
 */
@Serializable
class UpdateReimbursementSetBeanKt : ResponseKt() {
    var FirstCategoryName: String? = null
    var SelectItems: String? = null
    var RadioItems: String? = null
    var NumberInputItems: String? = null
    var StatItems: String? = null
    var TextInputItems: String? = null
    var ReimbursementSetId: String? = null
    var PCDName: String? = null
    /**
     * Null here means the flag was absent, which is distinct from false.
     */
    var IsSendToGroup: Boolean? = null
    var ProvinceID: Int? = null
    var CityID: Int? = null
    var DistrictID: Int? = null
    var Remark: String? = null
    var ReimbursementOn: String? = null
}
