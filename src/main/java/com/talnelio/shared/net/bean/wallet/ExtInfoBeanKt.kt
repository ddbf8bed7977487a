/*
 * Holds a legal representative's and company's identity and licence details as nullable strings
 * that kotlinx.serialization can encode and decode; every field starts as null, so any field left
 * unset stays null.
 */
package com.talnelio.shared.net.bean.wallet

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.Serializable

/**
 * 法人 信息
 */
@Serializable
class ExtInfoBeanKt : BaseBeanKt() {
    // 法人手机号
    var legalPhone: String? = null

    // 公司全称
    var companyName: String? = null

    // 法人全称
    var legalName: String? = null

    // 法人身份证号
    var legalIds: String? = null
    /**
     * No SerialName is given, so this field is encoded under its own property name.
     */
    var accountNo: String? = null

    // 银行归属
    var parentBankName: String? = null

    // 营业执照号码
    var businessLicense: String? = null

    // 公司营业执照照片
    var company_NameIamge: String? = null

    // 法人身份证正面
    var legal_FaceImage: String? = null

    // 法人身份证反面
    var legal_BackImage: String? = null

}
