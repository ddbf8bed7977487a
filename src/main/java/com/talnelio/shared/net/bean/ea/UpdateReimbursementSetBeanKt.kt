/*
 * Holds a reimbursement set as a kotlinx.serialization model extending ResponseKt; every field is
 * nullable and defaults to null, so missing keys decode without error.
 */
package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UpdateReimbursementSetBeanKt : ResponseKt() {
    @SerialName("FirstCategoryName") var firstCategoryName: String? = null
    @SerialName("SelectItems") var selectItems: String? = null
    @SerialName("RadioItems") var radioItems: String? = null
    @SerialName("NumberInputItems") var numberInputItems: String? = null
    @SerialName("StatItems") var statItems: String? = null
    @SerialName("TextInputItems") var textInputItems: String? = null
    @SerialName("ReimbursementSetId") var reimbursementSetId: String? = null
    /**
     * This and the next property lack SerialName, so their JSON keys are their own names, PCDName
     * and IsSendToGroup.
     */
    var PCDName: String? = null
    var IsSendToGroup: Boolean? = null
    /**
     * Location IDs decode as Int, so a fractional or out-of-range JSON number fails decoding.
     */
    @SerialName("ProvinceID") var provinceID: Int? = null
    @SerialName("CityID") var cityID: Int? = null
    @SerialName("DistrictID") var districtID: Int? = null
    @SerialName("Remark") var remark: String? = null
    @SerialName("ReimbursementOn") var reimbursementOn: String? = null
}
