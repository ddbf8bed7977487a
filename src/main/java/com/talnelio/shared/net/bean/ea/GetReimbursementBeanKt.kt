package com.talnelio.shared.net.bean.ea

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

@Serializable
class GetReimbursementBeanKt : BaseBeanKt() {
    /**
     * Every field defaults to null, so keys absent from the payload decode as null.
     */
    var ReimbursementOn: String? = null
    var Remark: String? = null
    var Number: String? = null
    var TotalAmount: Double? = null
    var Detail: UpdateReimbursementSetBeanKt? = null
    var IsAgree: Boolean? = null
    var IsPermission: Boolean? = null
    var CreatedOn: String? = null
    var CreatedBy: String? = null
    var Images: String? = null
    var StatusTxt: String? = null
    var NotAgreeRemark: String? = null
    var ClearAmount: Double? = null
    var PayNumbers: String? = null
    var AccountId: String? = null
    var ApplyUser: String? = null
    var ApplyUserNumber: String? = null
    var IsClear: Boolean? = null
}
