package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, JSON keys match these property names exactly, so renaming a property
 * changes the wire format; every field defaults to null when absent.
 */
@Serializable
class ContactRemarkBeanKt: BaseBeanKt() {
    var UserId: String? = null
    var ContactUserId: String? = null
    var RemarkName: String? = null
    var PCDName: String? = null
    var GPS: String? = null
    var GPSAddress: String? = null
    var Address: String? = null
    var CountryName: String? = null
    var OutletId: String? = null
    var OutletName: String? = null
    @SerialName("Cellphone") var cellphone: String? = null
    var MemberNO: String? = null
    @SerialName("CompanyName") var companyName: String? = null
    var CompanyShortName: String? = null
    var Tel: String? = null
    /**
     * Region IDs are nullable Ints, so a missing ID stays null rather than becoming zero.
     */
    @SerialName("ProvinceID") var provinceID: Int? = null
    @SerialName("CityID") var cityID: Int? = null
    @SerialName("DistrictID") var districtID: Int? = null
}
