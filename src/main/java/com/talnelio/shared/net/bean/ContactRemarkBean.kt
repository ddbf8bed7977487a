/*
 * Carries a contact's remark name with address, outlet, company and phone details as a
 * kotlinx.serialization bean, where each JSON key is either the @SerialName value or the property
 * name itself.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContactRemarkBeanKt: BaseBeanKt() {
    @SerialName("UserId") var userId: String? = null
    var ContactUserId: String? = null
    @SerialName("RemarkName") var remarkName: String? = null
    var PCDName: String? = null
    var GPS: String? = null
    var GPSAddress: String? = null
    @SerialName("Address") var address: String? = null
    @SerialName("CountryName") var countryName: String? = null
    @SerialName("OutletId") var outletId: String? = null
    @SerialName("OutletName") var outletName: String? = null
    @SerialName("Cellphone") var cellphone: String? = null
    var MemberNO: String? = null
    @SerialName("CompanyName") var companyName: String? = null
    var CompanyShortName: String? = null
    @SerialName("Tel") var tel: String? = null
    /**
     * The region IDs are read as JSON numbers, and because every property defaults to null, a
     * missing key simply leaves that property null.
     */
    @SerialName("ProvinceID") var provinceID: Int? = null
    @SerialName("CityID") var cityID: Int? = null
    @SerialName("DistrictID") var districtID: Int? = null
}
