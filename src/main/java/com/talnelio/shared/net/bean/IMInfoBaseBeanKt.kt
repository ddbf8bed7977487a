/*
 * Maps a profile record for kotlinx.serialization; every field is nullable with a default, so keys
 * missing from the input just keep that default.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
open class IMInfoBaseBeanKt : BaseBeanKt() {

    /**
     * SerialName binds the capitalised key to a camelCase property; unannotated fields use their
     * own name as the key.
     */
    @SerialName("CompanyName") var companyName: String? = null
    @SerialName("NickName") var nickName: String? = null
    var PersonRemark: String? = null
    @SerialName("TrueName") var trueName: String? = null
    var PersonWeiXin: String? = null
    var PersonQQ: String? = null
    var PersonAlipay: String? = null
    var PersonBank: String? = null
    var PersonBankCardNo: String? = null
    var PersonBankName: String? = null
    @SerialName("HeadImgUrl") var headImgUrl: String? = null
    var ProvinceId: Int? = null
    var CityId: Int? = null
    var DistrictId: Int? = null
    var PCDName: String? = null
    @SerialName("Address") var address: String? = null
    @SerialName("Images") var images: String? = null
    @SerialName("Longitude") var longitude: Double? = null
    @SerialName("Latitude") var latitude: Double? = null
    var GPSAddress: String? = null
    /**
     * Defaults to false, not null, so an absent key reads as false, as with AdminSay.
     */
    var CanNotSearch: Boolean? = false
    var HidePersonInfo: Boolean? = null
    var HideCompanyInfo: Boolean? = null
    var HideAddressInfo: Boolean? = null
    var SuoShuHangYe: String? = null
    var AdminSay: Boolean? = false


}
