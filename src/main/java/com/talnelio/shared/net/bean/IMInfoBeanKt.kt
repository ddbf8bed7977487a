/*
 * Serializable model of a company profile: contact, bank, payment, tax and sales-point fields, all
 * nullable strings that default to null, so a JSON key that is absent decodes as null instead of
 * failing.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class IMInfoBeanKt :IMInfoBaseBeanKt(){
 var CompanyShortName: String? = null     //简称
 var CompanyInfo: String? = null     //公司简介
 var CompanyEmail: String? = null     //邮箱
 var CompanyBankName: String? = null  //开户行名称
 var CompanyBank: String? = null   //开户行
 var CompanyBankCardNO: String? = null //开户银行账号
 var CompanyWeiXin: String?= null  //微信号
 var CompanyQQ: String?= null    //QQ号
 var CompanyAlipay: String? = null// 支付宝
 var WebSite: String? = null     //网站
 var BusinessType: String? = null  //业务类型
 var CompanyLinkMan: String? = null   //联系人
 var CompanyTel: String? = null        //联系电话
 @SerialName("CompanyLinkManCellphone") var companyLinkManCellphone: String? = null   //联络人手机
 var CompanyLinkManQQ: String? = null     //联络人QQ
 var CompanyLinkManWeiXin: String? = null   //联络人微信
 var SociologyCredit: String? = null     //社会信用代码
 var TaxNumber: String? = null      //纳税人识别码
 @SerialName("OutletId") var outletId: String? = null     //销售点ID
 @SerialName("OutletName") var outletName: String? = null   //销售点名称
 @SerialName("CountryName") var countryName: String? = null   //国家名称
 var JingYingNeiRong: String? = null   //经营内容
 var WeiXingErWeiMa: String? = null
 var WeiXingShouKuanMa: String? = null
 var ZFBErWeiMa: String? = null
 var ZFBShouKuanMa: String? = null
}
