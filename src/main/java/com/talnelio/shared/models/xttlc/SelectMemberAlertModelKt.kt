/*
 * Loads a contact's details into a popup form, lets the user edit them and saves them as a contact
 * remark through UserHttpClientKt. The same logic serves two parallel forms: a single user
 * (formType 0, fetched with GetUserById) and a company group (formType 1, fetched with
 * GetGroupById). The load callbacks merge the stored remark over the server profile, push each
 * value into the view and then show the form. save and saveCompany read the fields back, stop at
 * the first missing required value with a toast, copy everything into the shared contactRemark and
 * send it; on success they raise update events and close. The fields id, contactRemark and
 * numberString are written by the load step and read by the save step.
 */
package com.talnelio.shared.models.xttlc

import com.talnelio.shared.interfaces.xttlc.SelectMemberAlertInterfaceKt
import com.talnelio.shared.net.UserHttpClientKt
import com.talnelio.shared.net.bean.ContactRemarkBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.user.AddContactRemarkResponseKt
import com.talnelio.shared.net.response.user.GetGroupByIdResponseKt
import com.talnelio.shared.net.response.user.GetUserByIdResponseKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt

/**
 * All output goes through view, which is also handed to every NetCallBackImpl this class creates.
 */
class SelectMemberAlertModelKt constructor(val view: SelectMemberAlertInterfaceKt, outletName: String, outletId: String) {

    /**
     * The record id last passed to showAlertKt; save writes it into ContactUserId only when the
     * remark is new.
     */
    var id: String? = null
    /**
     * The remark being edited. Each load replaces it, and each save fills it in place before
     * sending. A null id on it means the remark has not been stored yet.
     */
    var contactRemark: ContactRemarkBeanKt? = null
    /**
     * Copied from the loaded result and set as MemberNO on the saved result before that result is
     * passed to eventContactRemark.
     */
    var numberString: String? = null

    fun showAlertKt(formType: Int, id: String) {

        this.id = id
        // A formType other than 0 or 1 stores the id but loads nothing and shows no form.
        if (formType == 0) {
            this.showUserAlertKt(id)
        } else if (formType == 1) {
            this.showCompanyAlertKt(id)
        }
    }

    fun selectPCDKt() {

        this.view.selectPCDKt()
    }

    fun selectOutletKt() {

        // The outlet picker opens only when the view allows it; otherwise a toast explains that
        // the outlet cannot be changed.
        if (this.view.canSelectOutletKt()) {
            this.view.selectOutletKt()
        } else {
            this.view.toastMsg("用户身份已设置汽配城不能更改！")
        }
    }

    fun save() {

        // Creating an empty bean here lets save run even if no load has set contactRemark.
        if (this.contactRemark == null) {
            this.contactRemark = ContactRemarkBeanKt()
        }

        // The checks run in a fixed order, and the first failure shows its toast and returns.
        // Nothing is sent, and apart from the bean created above, contactRemark stays unchanged.
        val companyName = this.view.userNameKt()
        if (CheckEmptyUtilKt.isEmpty(companyName)) {
            this.view.toastMsg("个人名字不能为空!")
            return
        }

        val cellphone = this.view.cellphoneKt()
        if (CheckEmptyUtilKt.isEmpty(cellphone)) {
            this.view.toastMsg("手机号不能为空!")
            return
        }

        val outletName = this.view.outletNameKt()
        val outletId = this.view.outletIdKt()
        // The outlet name and the outlet id must both be non-empty.
        if (CheckEmptyUtilKt.isEmpty(outletName) || CheckEmptyUtilKt.isEmpty(outletId)) {
            this.view.toastMsg("请设置所属汽配城!")
            return
        }

        val countryName = this.view.countryNameKt()
        if (CheckEmptyUtilKt.isEmpty(countryName)) {
            this.view.toastMsg("国家不能为空!")
            return
        }

        val provinceID = this.view.provinceIdKt()
        val cityID = this.view.cityIdKt()
        val districtID = this.view.districtIdKt()
        val PCDName = this.view.pcdNameKt()
        // A zero id counts as unset, as does an empty PCDName. For example, province 11 with city
        // 0 fails here.
        if (provinceID == 0 || cityID == 0 || districtID == 0 || CheckEmptyUtilKt.isEmpty(PCDName)) {
            this.view.toastMsg("请设置省市区!")
            return
        }

        // remarkId is read before any writes. When it is null the remark is new, so the owner
        // (certificateId from DataManagerUtilKt) and the contact id are set only then; an existing
        // remark keeps its loaded values for these fields.
        val remarkId = this.contactRemark!!.id
        if (remarkId == null) {
            this.contactRemark!!.userId = DataManagerUtilKt.get().certificateId
            this.contactRemark!!.ContactUserId = id
        }
        this.contactRemark!!.companyName = companyName
        this.contactRemark!!.cellphone = cellphone
        this.contactRemark!!.outletId = outletId
        this.contactRemark!!.outletName = outletName
        this.contactRemark!!.countryName = countryName
        this.contactRemark!!.PCDName = PCDName
        this.contactRemark!!.provinceID = provinceID
        this.contactRemark!!.cityID = cityID
        this.contactRemark!!.districtID = districtID
        // The optional fields are copied without checks and may be empty.
        this.contactRemark!!.address = this.view.addressKt()
        this.contactRemark!!.CompanyShortName = this.view.nickNameKt()
        this.contactRemark!!.tel = this.view.telKt()
        this.contactRemark!!.remarkName = this.view.remarkNameKt()
        this.contactRemark!!.GPSAddress = this.view.gpsAddressKt()
        // Coordinates are stored as latitude, underscore, longitude. For example, 31.2 and 121.5
        // give "31.2_121.5", the form that the load step splits on "_".
        this.contactRemark!!.GPS = this.view.latitudeKt().toString() + "_" + this.view.longitudeKt().toString()

        // remarkId is passed next to the bean; the response is handled in setData below.
        UserHttpClientKt.AddContactRemark(remarkId, this.contactRemark!!,
            object : NetCallBackImpl<AddContactRemarkResponseKt>(this.view) {
                override fun setData(t: AddContactRemarkResponseKt) {
                    // A null result is treated as failure. The server message is shown if there is
                    // one, otherwise a generic retry message, and the form stays open.
                    if (t.result == null) {
                        val msg = t.message
                        if (!CheckEmptyUtilKt.isEmpty(msg)) {
                            view.toastMsg(msg)
                        } else {
                            view.toastMsg("保存失败,稍后重试！")
                        }
                        return
                    }
                    // The success steps run in this order: the update event, then MemberNO is set
                    // before the result is passed on, then the receive/send update, and finally
                    // the view closes.
                    view.eventUpdateContactRemark(true)
                    t.result!!.MemberNO = numberString
                    view.eventContactRemark(t.result!!, provinceID, cityID, districtID)
                    view.eventUpdateReceiveOrSendUser()
                    view.close()
                }
            })
    }

    fun selectCompanyPCDKt() {

        this.view.selectCompanyPCDKt()
    }

    fun selectCompanyOutletKt() {

        if (this.view.companyCanSelectOutletKt()) {
            this.view.selectCompanyOutletKt()
        } else {
            this.view.toastMsg("用户身份已设置汽配城不能更改！")
        }
    }

    /**
     * Repeats save using the view's company accessors, with the same checks, messages and payload.
     * The two methods share no code, so a change to the checks or the payload has to be made in
     * both to keep the forms consistent.
     */
    fun saveCompany() {

        if (this.contactRemark == null) {
            this.contactRemark = ContactRemarkBeanKt()
        }

        val companyName = this.view.companyNameKt()
        if (CheckEmptyUtilKt.isEmpty(companyName)) {
            this.view.toastMsg("个人名字不能为空!")
            return
        }

        val cellphone = this.view.companyCellphoneKt()
        if (CheckEmptyUtilKt.isEmpty(cellphone)) {
            this.view.toastMsg("手机号不能为空!")
            return
        }

        val outletName = this.view.companyOutletNameKt()
        val outletId = this.view.companyOutletIdKt()
        if (CheckEmptyUtilKt.isEmpty(outletName) || CheckEmptyUtilKt.isEmpty(outletId)) {
            this.view.toastMsg("请设置所属汽配城!")
            return
        }

        val countryName = this.view.companyCountryNameKt()
        if (CheckEmptyUtilKt.isEmpty(countryName)) {
            this.view.toastMsg("国家不能为空!")
            return
        }

        val provinceID = this.view.companyProvinceIdKt()
        val cityID = this.view.companyCityIdKt()
        val districtID = this.view.companyDistrictIdKt()
        val PCDName = this.view.companyPCDNameKt()
        // Zero ids and an empty PCDName fail here, exactly as in save.
        if (provinceID == 0 || cityID == 0 || districtID == 0 || CheckEmptyUtilKt.isEmpty(PCDName)) {
            this.view.toastMsg("请设置省市区!")
            return
        }

        // As in save, a null remark id marks a new remark, which takes the owner and the contact
        // id.
        val remarkId = this.contactRemark!!.id
        if (remarkId == null) {
            this.contactRemark!!.userId = DataManagerUtilKt.get().certificateId
            this.contactRemark!!.ContactUserId = id
        }
        this.contactRemark!!.companyName = companyName
        this.contactRemark!!.cellphone = cellphone
        this.contactRemark!!.outletId = outletId
        this.contactRemark!!.outletName = outletName
        this.contactRemark!!.countryName = countryName
        this.contactRemark!!.PCDName = PCDName
        this.contactRemark!!.provinceID = provinceID
        this.contactRemark!!.cityID = cityID
        this.contactRemark!!.districtID = districtID
        this.contactRemark!!.address = this.view.companyAddressKt()
        this.contactRemark!!.CompanyShortName = this.view.companyShortNameKt()
        this.contactRemark!!.tel = this.view.companyTelKt()
        this.contactRemark!!.remarkName = this.view.companyRemarkNameKt()
        this.contactRemark!!.GPSAddress = this.view.companyGPSAddressKt()
        // Uses the same latitude_longitude format that showCompanyAlertKt parses.
        this.contactRemark!!.GPS = this.view.companyLatitudeKt().toString() +
                "_" + this.view.companyLongitudeKt().toString()

        UserHttpClientKt.AddContactRemark(remarkId, this.contactRemark!!,
            object : NetCallBackImpl<AddContactRemarkResponseKt>(this.view) {
                override fun setData(t: AddContactRemarkResponseKt) {
                    // A null result shows the server message or the generic text and leaves the
                    // form open.
                    if (t.result == null) {
                        val msg = t.message
                        if (!CheckEmptyUtilKt.isEmpty(msg)) {
                            view.toastMsg(msg)
                        } else {
                            view.toastMsg("保存失败,稍后重试！")
                        }
                        return
                    }
                    // Same success sequence as save.
                    view.eventUpdateContactRemark(true)
                    t.result!!.MemberNO = numberString
                    view.eventContactRemark(t.result!!, provinceID, cityID, districtID)
                    view.eventUpdateReceiveOrSendUser()
                    view.close()
                }
            })
    }

    /**
     * Fetches the user and fills the user form. The form is shown only at the end of the callback,
     * after every field has been set.
     */
    fun showUserAlertKt(id: String) {

        UserHttpClientKt.GetUserById(id, object : NetCallBackImpl<GetUserByIdResponseKt>(this.view) {
            override fun setData(t: GetUserByIdResponseKt) {

                // Result, Business and IMInfo must each be present. If any is missing, a toast
                // names it and the form is not shown.
                if (t.result == null) {
                    view.toastMsg("Result为空")
                    return
                }

                if (t.result!!.Business == null) {
                    view.toastMsg("Business为空")
                    return
                }

                if (t.result!!.Business!!.IMInfo == null) {
                    view.toastMsg("IMInfo为空")
                    return
                }

                // numberString is kept so that a later save can set it as MemberNO.
                numberString = t.result!!.numberString

                val contackRemarkArr = t.result!!.contactRemarks
                // Only the first remark is used. A null list, an empty list or a null first
                // element gives a fresh bean, so every remark field is null and the profile values
                // take over below.
                if (contackRemarkArr != null && contackRemarkArr.size > 0 && contackRemarkArr[0] != null) {
                    contactRemark = contackRemarkArr[0]
                } else {
                    contactRemark = ContactRemarkBeanKt()
                }
                val IMInfo = t.result!!.Business!!.IMInfo
                val MemberInfo = t.Member
                // The name comes from the remark first, then the Member's companyName, then the
                // result's companyName. Only null triggers the fallback, so an empty name stored
                // on the remark is kept.
                var userName = contactRemark!!.companyName
                if (userName == null) {
                    userName = if (MemberInfo == null) {
                        t.result!!.companyName
                    } else {
                        MemberInfo.companyName
                    }
                }
                view.userNameKt(userName)
                // The remark's short name wins, and IMInfo's nickname is used only when it is
                // null.
                val nickName = contactRemark!!.CompanyShortName ?: IMInfo!!.nickName
                view.nickNameKt(nickName)
                val remarkName = contactRemark!!.remarkName
                view.remarkNameKt(remarkName)
                val outletName = IMInfo!!.outletName
                val outletId = IMInfo.outletId
                val tempOutletName = contactRemark!!.outletName
                val tempOutletID = contactRemark!!.outletId
                // Here the profile outlet takes precedence. When IMInfo has both a name and an id,
                // they are shown with false as the third argument. Otherwise the remark's values
                // are shown with true, and the colour reflects whether those values are complete.
                if (!CheckEmptyUtilKt.isEmpty(outletName) && !CheckEmptyUtilKt.isEmpty(outletId)) {
                    view.outletKt(outletName, outletId, false)
                    view.outletSelectColor()
                } else {
                    if (!CheckEmptyUtilKt.isEmpty(tempOutletName) && !CheckEmptyUtilKt.isEmpty(tempOutletID)) {
                        view.outletSelectColor()
                    } else {
                        view.outletUnSelectColor()
                    }
                    view.outletKt(tempOutletName, tempOutletID, true)
                }
                val provinceID = IMInfo.ProvinceId
                val cityID = IMInfo.CityId
                val districtID = IMInfo.DistrictId
                val PCDName = IMInfo.PCDName
                val tempProvinceID = contactRemark!!.provinceID
                val tempCityID = contactRemark!!.cityID
                val tempDistrictID = contactRemark!!.districtID
                val tempPCDName = contactRemark!!.PCDName
                // For the region the order is reversed: the remark wins over the profile. Each
                // source needs all three ids non-null and a non-empty name. No zero check is made
                // here, unlike in save.
                if (tempProvinceID != null && tempCityID != null
                    && tempDistrictID != null && !CheckEmptyUtilKt.isEmpty(tempPCDName)) {
                    view.pcdKt(tempProvinceID, tempCityID, tempDistrictID, tempPCDName!!)
                    view.pcdSelectColor()
                } else if (provinceID != null && cityID != null
                    && districtID != null && !CheckEmptyUtilKt.isEmpty(PCDName)) {
                    view.pcdKt(provinceID, cityID, districtID, PCDName!!)
                    view.pcdSelectColor()
                } else {
                    view.pcdUnSelectColor()
                }
                val gps = contactRemark!!.GPS
                // With no stored GPS, the profile coordinates are used, but only when both are
                // non-null.
                if (CheckEmptyUtilKt.isEmpty(gps)) {
                    val latitude = IMInfo.latitude
                    val longitude = IMInfo.longitude
                    if (latitude != null && longitude != null) {
                        view.latitudeKt(latitude)
                        view.longitudeKt(longitude)
                    }
                } else {
                    // A stored GPS value without "_" is ignored, and no coordinates are set.
                    if (gps!!.contains("_")) {
                        try {
                            // "31.2_121.5" splits into 31.2 and 121.5, and any parts after the
                            // second are ignored. A part that does not parse ends the block
                            // through the catch; if only the longitude fails, the latitude has
                            // already been passed to the view.
                            val gpsArray = gps.split("_").toTypedArray()
                            if (gpsArray.size >= 2) {
                                val latitude = gpsArray[0]
                                val longitude = gpsArray[1]
                                if (!CheckEmptyUtilKt.isEmpty(latitude) && !CheckEmptyUtilKt.isEmpty(longitude)) {
                                    view.latitudeKt(latitude.toDouble())
                                    view.longitudeKt(longitude.toDouble())
                                }
                            }
                        } catch (ignored: Exception) {}
                    }
                }
                // The cellphone always comes from the profile, never from the remark.
                val cellphone = t.result!!.cellphone
                view.cellphoneKt(cellphone)
                // The country comes from the remark, then the profile, and finally the literal
                // default below.
                var countryName = contactRemark!!.countryName
                if (CheckEmptyUtilKt.isEmpty(countryName)) {
                    countryName =  IMInfo.countryName
                }
                if (CheckEmptyUtilKt.isEmpty(countryName)) {
                    countryName = "中国"
                }
                view.countryNameKt(countryName)
                // The address, GPS address and telephone each use the remark value unless it is
                // null or empty, and otherwise fall back to the profile.
                val tempAddress = contactRemark!!.address
                val address = if (CheckEmptyUtilKt.isEmpty(tempAddress)) IMInfo.address else tempAddress
                view.addressKt(address)
                val tempGpsAddress = contactRemark!!.GPSAddress
                val gpsAddress = if (CheckEmptyUtilKt.isEmpty(tempGpsAddress)) IMInfo.GPSAddress else tempGpsAddress
                view.gpsAddressKt(gpsAddress)
                val tempTel = contactRemark!!.tel
                val tel = if (CheckEmptyUtilKt.isEmpty(tempTel)) IMInfo.CompanyTel else tempTel
                view.telKt(tel)
                // Shows the form only after every field above has been set.
                view.showUserAlertKt()
            }
        })
    }

    /**
     * Fetches the group and fills the company form in the same way as showUserAlertKt, with the
     * same precedence rules. The differences are that only enterpriseInfo is checked, the name
     * falls back to groupName, and the cellphone comes from companyLinkManCellphone.
     */
    fun showCompanyAlertKt(id: String) {
        UserHttpClientKt.GetGroupById(id, object : NetCallBackImpl<GetGroupByIdResponseKt>(this.view) {
            override fun setData(t: GetGroupByIdResponseKt) {

                // A missing result or a missing enterpriseInfo stops the load with a toast, and
                // the form is not shown.
                if (t.result == null) {
                    view.toastMsg("Result为空")
                    return
                }

                if (t.result!!.enterpriseInfo == null) {
                    view.toastMsg("EnterpriseInfo为空")
                    return
                }

                numberString = t.result!!.numberString

                val contackRemarkArr = t.result!!.contactRemarks
                // Only the first remark is used; otherwise a fresh bean is used, so the enterprise
                // values apply.
                if (contackRemarkArr != null && contackRemarkArr.size > 0 && contackRemarkArr[0] != null) {
                    contactRemark = contackRemarkArr[0]
                } else {
                    contactRemark = ContactRemarkBeanKt()
                }
                val enterpriseInfo = t.result!!.enterpriseInfo
                // The remark's companyName wins over groupName, and only null triggers the
                // fallback.
                val companyName = contactRemark!!.companyName ?: t.result!!.groupName
                view.companyNameKt(companyName)
                val nickName = contactRemark!!.CompanyShortName ?: enterpriseInfo!!.nickName
                view.companyShortNameKt(nickName)
                val remarkName = contactRemark!!.remarkName
                view.companyRemarkNameKt(remarkName)
                val outletName = enterpriseInfo!!.outletName
                val outletId = enterpriseInfo.outletId
                val tempOutletName = contactRemark!!.outletName
                val tempOutletID = contactRemark!!.outletId
                // The enterprise outlet takes precedence over the remark's, as in the user form.
                if (!CheckEmptyUtilKt.isEmpty(outletName) && !CheckEmptyUtilKt.isEmpty(outletId)) {
                    view.companyOutletKt(outletName, outletId, false)
                    view.companyOutletSelectColor()
                } else {
                    if (!CheckEmptyUtilKt.isEmpty(tempOutletName) && !CheckEmptyUtilKt.isEmpty(tempOutletID)) {
                        view.companyOutletSelectColor()
                    } else {
                        view.companyOutletUnSelectColor()
                    }
                    view.companyOutletKt(tempOutletName, tempOutletID, true)
                }
                val provinceID = enterpriseInfo.ProvinceId
                val cityID = enterpriseInfo.CityId
                val districtID = enterpriseInfo.DistrictId
                val PCDName = enterpriseInfo.PCDName
                val tempProvinceID = contactRemark!!.provinceID
                val tempCityID = contactRemark!!.cityID
                val tempDistrictID = contactRemark!!.districtID
                val tempPCDName = contactRemark!!.PCDName
                // The remark's region wins over the enterprise region when it is complete.
                if (tempProvinceID != null && tempCityID != null
                    && tempDistrictID != null && !CheckEmptyUtilKt.isEmpty(tempPCDName)) {
                    view.companyPCDKt(tempProvinceID, tempCityID, tempDistrictID, tempPCDName!!)
                    view.companyPCDSelectColor()
                } else if (provinceID != null && cityID != null
                    && districtID != null && !CheckEmptyUtilKt.isEmpty(PCDName)) {
                    view.companyPCDKt(provinceID, cityID, districtID, PCDName!!)
                    view.companyPCDSelectColor()
                } else {
                    view.companyPCDUnSelectColor()
                }
                val gps = contactRemark!!.GPS
                if (CheckEmptyUtilKt.isEmpty(gps)) {
                    val latitude = enterpriseInfo.latitude
                    val longitude = enterpriseInfo.longitude
                    if (latitude != null && longitude != null) {
                        view.companyLatitudeKt(latitude)
                        view.companyLongitudeKt(longitude)
                    }
                } else {
                    // Parses the same latitude_longitude string as the user form. Unparsable parts
                    // are dropped by the catch.
                    if (gps!!.contains("_")) {
                        try {
                            val gpsArray = gps.split("_").toTypedArray()
                            if (gpsArray.size >= 2) {
                                val latitude = gpsArray[0]
                                val longitude = gpsArray[1]
                                if (!CheckEmptyUtilKt.isEmpty(latitude) && !CheckEmptyUtilKt.isEmpty(longitude)) {
                                    view.companyLatitudeKt(latitude.toDouble())
                                    view.companyLongitudeKt(longitude.toDouble())
                                }
                            }
                        } catch (ignored: Exception) {}
                    }
                }
                // The cellphone is always the enterprise contact number and is never taken from
                // the remark.
                val cellphone = enterpriseInfo.companyLinkManCellphone
                view.companyCellphoneKt(cellphone)
                // The country falls back from the remark to the enterprise and then to the default
                // literal.
                var countryName = contactRemark!!.countryName
                if (CheckEmptyUtilKt.isEmpty(countryName)) {
                    countryName =  enterpriseInfo.countryName
                }
                if (CheckEmptyUtilKt.isEmpty(countryName)) {
                    countryName = "中国"
                }
                view.companyCountryNameKt(countryName)
                val tempAddress = contactRemark!!.address
                val address = if (CheckEmptyUtilKt.isEmpty(tempAddress)) enterpriseInfo.address else tempAddress
                view.companyAddressKt(address)
                val tempGpsAddress = contactRemark!!.GPSAddress
                val gpsAddress = if (CheckEmptyUtilKt.isEmpty(tempGpsAddress)) enterpriseInfo.GPSAddress else tempGpsAddress
                view.companyGPSAddressKt(gpsAddress)
                val tempTel = contactRemark!!.tel
                val tel = if (CheckEmptyUtilKt.isEmpty(tempTel)) enterpriseInfo.CompanyTel else tempTel
                view.companyTelKt(tel)
                // The company form is shown only after all of its fields are filled.
                view.showCompanyAlertKt()
            }
        })
    }
}
