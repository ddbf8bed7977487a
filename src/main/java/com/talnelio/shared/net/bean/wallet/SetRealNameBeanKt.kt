package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

/**
 * 设置 实名信息 参数
 */
@Serializable
class SetRealNameBeanKt : BaseBeanKt() {
    //姓名
    var TrueName: String? = null

    //身份证号
    var IdentityNo: String? = null
}
