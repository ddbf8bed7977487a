package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 设置 实名信息 参数
 */
@Serializable
class SetRealNameBeanKt : BaseBeanKt() {
    //姓名
    @SerialName("TrueName") var trueName: String? = null

    //身份证号
    @SerialName("IdentityNo") var identityNo: String? = null
}
