/*
 * Declares the view contract for two parallel alert forms, one for a user and one for a company,
 * each built from overloaded getter and setter pairs for phone, names, address, GPS address and
 * coordinates. The setters take nullable strings while the getters return non-null values, so each
 * implementation decides what an unset field reads as. Province, city and district ids have only
 * getters and change together with the country name through one call. An outlet is likewise set as
 * id, name and a canSelect flag in one call, and paired select and unselect color methods style
 * each form's region and outlet pickers.
 */
package com.talnelio.shared.interfaces.xttlc

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.ContactRemarkBeanKt

interface SelectMemberAlertInterfaceKt : BaseInterfaceKt {

    fun showUserAlertKt()

    fun cellphoneKt(): String

    fun cellphoneKt(cellphone: String?)

    fun userNameKt(): String

    fun userNameKt(userName: String?)

    fun remarkNameKt(): String

    fun remarkNameKt(remarkName: String?)

    fun nickNameKt(): String

    fun nickNameKt(nickName: String?)

    fun telKt(): String

    fun telKt(tel: String?)

    fun countryNameKt(): String

    fun countryNameKt(countryName: String?)

    fun provinceIdKt(): Int

    fun cityIdKt(): Int

    fun districtIdKt(): Int

    fun addressKt(): String

    fun addressKt(address: String?)

    fun gpsAddressKt(): String

    fun gpsAddressKt(gpsAddress: String?)

    fun longitudeKt(): Double

    fun longitudeKt(longitude: Double)

    fun latitudeKt(): Double

    fun latitudeKt(latitude: Double)

    /**
     * Only way in this contract to change the three region ids, which also carries the country
     * name.
     */
    fun pcdKt(provinceId: Int, cityId: Int, districtId: Int, countryName: String?)

    fun selectPCDKt()

    //选择用户出网点
    fun canSelectOutletKt(): Boolean

    fun selectOutletKt()

    /**
     * Stores the outlet id and name together with a canSelect flag that has its own query in
     * canSelectOutletKt.
     */
    fun outletKt(outletId: String?, outletName: String?, canSelect: Boolean)

    fun outletIdKt(): String

    fun outletNameKt(): String

    //显示添加公司
    fun showCompanyAlertKt()

    fun companyCellphoneKt(): String

    fun companyCellphoneKt(cellphone: String?)

    fun companyNameKt(): String

    fun companyNameKt(name: String?)

    fun companyShortNameKt(): String

    fun companyShortNameKt(shortName: String?)

    fun companyRemarkNameKt(): String

    fun companyRemarkNameKt(remarkName: String?)

    fun companyTelKt(): String

    fun companyTelKt(tel: String?)

    fun companyCountryNameKt(): String

    fun companyCountryNameKt(countryName: String?)

    fun companyProvinceIdKt(): Int

    fun companyCityIdKt(): Int

    fun companyDistrictIdKt(): Int

    fun companyAddressKt(): String

    fun companyAddressKt(address: String?)

    fun companyGPSAddressKt(): String

    fun companyGPSAddressKt(gpsAddress: String?)

    fun companyLongitudeKt(): Double

    fun companyLongitudeKt(longitude: Double)

    fun companyLatitudeKt(): Double

    fun companyLatitudeKt(latitude: Double)

    fun companyPCDKt(provinceId: Int, cityId: Int, districtId: Int, countryName: String?)

    fun selectCompanyPCDKt()

    //选择公司和网点
    fun selectCompanyOutletKt()

    fun pcdNameKt(): String

    /**
     * Select and unselect color methods come in pairs for the region picker and the outlet picker
     * of both forms.
     */
    fun pcdSelectColor()

    fun pcdUnSelectColor()

    fun outletSelectColor()

    fun outletUnSelectColor()

    fun companyCanSelectOutletKt(): Boolean

    fun companyPCDNameKt(): String

    fun companyPCDSelectColor()

    fun companyPCDUnSelectColor()

    fun companyOutletNameKt(): String

    /**
     * Mirrors outletKt for the company form, with its own query in companyCanSelectOutletKt.
     */
    fun companyOutletKt(outletId: String?, outletName: String?, canSelect: Boolean)

    fun companyOutletIdKt(): String

    fun companyOutletSelectColor()

    fun companyOutletUnSelectColor()

    fun eventUpdateReceiveOrSendUser()

    fun eventUpdateContactRemark(showAlert: Boolean)

    /**
     * Takes a ContactRemarkBeanKt with integer contact id, type and familyType values.
     */
    fun eventContactRemark(user: ContactRemarkBeanKt, contactId: Int, type: Int, familyType: Int)

}
