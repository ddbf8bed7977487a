/*
 * Drives a reimbursement form: it builds the form from a configured item set, optionally fills it
 * from a saved reimbursement, collects the user's input into a request bean, and handles the
 * pay-by-SMS flow. getReimbursementInfo loads a saved reimbursement and passes it to
 * getGetReimbursementSetInfo; a new form calls getGetReimbursementSetInfo directly with null. That
 * method fills the item lists and the stat fields that upData, compute and computeStat later read
 * back by position. upData builds the bean, stores it and asks the view to confirm, and verifySub
 * submits the stored bean. Payment runs through payAlert, GetReimbursementSmsCode and
 * ReimbursementBySMSKt, which share bizOrderId.
 */
package com.talnelio.shared.models.ea

import com.talnelio.shared.interfaces.ea.EAAddReimbursementInterfaceKt
import com.talnelio.shared.net.EAHttpClientKt
import com.talnelio.shared.net.JsonKt
import com.talnelio.shared.net.WalletHttpClientKt
import com.talnelio.shared.net.bean.FileInfoBeanKt
import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt
import com.talnelio.shared.net.bean.ea.GetReimbursementSetBeanKt
import com.talnelio.shared.net.bean.ea.ReimbursementItemBeanKt
import com.talnelio.shared.net.bean.ea.UpdateReimbursementSetBeanKt
import com.talnelio.shared.net.callback.NetCallBackImpl
import com.talnelio.shared.net.response.UploadFileResponseKt
import com.talnelio.shared.net.response.ea.GetReimbursementResponseKt
import com.talnelio.shared.net.response.ea.GetReimbursementSetResponseKt
import com.talnelio.shared.net.response.ea.ReimbursementBySMSResponseKt
import com.talnelio.shared.net.response.ea.UpdateReimbursementResponseKt
import com.talnelio.shared.net.response.wallet.GetReimbursementSmsCodeResponseKt
import com.talnelio.shared.net.response.wallet.MyWalletResponseKt
import com.talnelio.shared.net.response.wallet.UserWalletResponseKt
import com.talnelio.shared.util.CalculatorUtilKt
import com.talnelio.shared.util.CheckEmptyUtilKt
import com.talnelio.shared.util.DataManagerUtilKt
import com.talnelio.shared.util.DateUtilKt
import com.talnelio.shared.util.LogUtilKt
import com.talnelio.shared.util.NetUtilKt

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Holds the form state between the load, edit, submit and pay calls, and talks to the user only
 * through the view interface it is given. Each list field is filled in configuration order during
 * loading, and upData reads it back by fixed index. So the first configured select item pairs with
 * KTGetSelectItemValue1, the second with KTGetSelectItemValue2, and so on.
 */
class EAAddReimbursementModelKt(val view: EAAddReimbursementInterfaceKt) {

    //添加或修改
    var id: String? = null
    //选择项
    var selectValuesList: MutableList<ReimbursementItemBeanKt> = ArrayList()
    //单选 项1
    var radioValuesList: MutableList<ReimbursementItemBeanKt> = ArrayList()
    /**
     * Approval state of the loaded reimbursement, copied from the saved bean when it is not null;
     * payAlert overwrites it from the view's agree check before it allows payment.
     */
    var isAgree: Boolean = false
    /**
     * Settled state of the loaded reimbursement; when true, save and payAlert refuse to continue.
     */
    var isClear: Boolean = false
    /**
     * The two option labels of each of the three radio items, taken from the configured
     * "first,second" value; upData maps the view's checked state back to one of these labels.
     */
    var radioText11: String? = null
    var radioText12: String? = null
    var radioText21: String? = null
    var radioText22: String? = null
    var radioText31: String? = null
    var radioText32: String? = null

    //手机验证码支付
    var bizOrderId: String? = null

    //TotalAmount
    var totalAmount: Double? = null
    //数值录入 项1
    var numberInputValuesList: MutableList<ReimbursementItemBeanKt> = ArrayList()
    //计算 项1
    var statComputeStr1: String? = null
    /**
     * Formula, display name and current value of the first two stat items; each value is set at
     * load time and replaced by compute when its formula evaluates.
     */
    var statName1: String? = null
    var statValue1: String? = null
    var statComputeStr2: String? = null
    var statName2: String? = null
    var statValue2: String? = null
    /**
     * Formula and value of the item named 报销总额 (the total); compute parses statValue3 into
     * totalAmount, and upData reads it as the third stat value.
     */
    var statComputeStr3: String? = null
    var statValue3: String? = null
    /**
     * Stat item beans in configuration order; upData writes the total into position 2, so it
     * relies on the total being the third entry.
     */
    var statValuesList: MutableList<ReimbursementItemBeanKt> = ArrayList()
    //文本录入 项1
    var textInputValuesList: MutableList<ReimbursementItemBeanKt> = ArrayList()

    /**
     * Saved reimbursement from getReimbursementInfo, later replaced by the bean upData assembles;
     * verifySub and payAlert read it.
     */
    var reimbursementBean: GetReimbursementBeanKt? = null
    /**
     * Item configuration fetched by getGetReimbursementSetInfo; upData copies its id and first
     * category name into the detail bean.
     */
    var reimbursementSetBean: GetReimbursementSetBeanKt? = null


    /**
     * Gathers every input from the view into a reimbursement bean, stores it in reimbursementBean
     * and asks the view to confirm with a summary text. It stops with a toast and stores nothing
     * when the total cannot be parsed, no payee account is chosen, or totalAmount is still null.
     * The field beans in the item lists are changed in place, so their value properties keep the
     * latest input even when the method returns early.
     */
    fun upData() {
        // Runs the stat formulas first so that statValue1 to statValue3 and totalAmount reflect
        // the current number inputs before they are read below.
        compute()
        // Only the positions that have a non-empty view value are sent; an empty select leaves its
        // bean out of the list entirely instead of sending it with a null value.
        val listSelectItem: MutableList<ReimbursementItemBeanKt> = ArrayList()
        LogUtilKt.i("selectValuesList", selectValuesList.size.toString())
        if (!CheckEmptyUtilKt.isEmpty(selectValuesList)) {
            val item1 = view.KTGetSelectItemValue1()
            val item2 = view.KTGetSelectItemValue2()
            val item3 = view.KTGetSelectItemValue3()
            // The size checks guard each fixed index, so a configuration with fewer than three
            // select items simply skips the higher slots.
            if (!CheckEmptyUtilKt.isEmpty(item1) && selectValuesList.size > 0) {
                val item = selectValuesList[0]
                item.value = item1
                listSelectItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item2) && selectValuesList.size > 1) {
                val item = selectValuesList[1]
                item.value = item2
                listSelectItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item3) && selectValuesList.size > 2) {
                val item = selectValuesList[2]
                item.value = item3
                listSelectItem.add(item)
            }
        }

        // Each radio item is stored as the chosen label text, not as an index. For example, with
        // the configured value "X,Y" and the second button checked, the bean's value becomes "Y".
        // When neither button is checked, the item is left out.
        val listRadioItem: MutableList<ReimbursementItemBeanKt> = ArrayList()
        if (!CheckEmptyUtilKt.isEmpty(radioValuesList)) {
            val selfValue1 = view.KTGetRadioItemView1Value1()
            val selfValue2 = view.KTGetRadioItemView1Value2()
            val selfValue3 = view.KTGetRadioItemView2Value1()
            val selfValue4 = view.KTGetRadioItemView2Value2()
            val selfValue5 = view.KTGetRadioItemView3Value1()
            val selfValue6 = view.KTGetRadioItemView3Value2()

            var item1: String? = null
            var item2: String? = null
            var item3: String? = null
            // The first button wins if the view reports both as checked.
            if (selfValue1) {
                item1 = radioText11
            } else if (selfValue2) {
                item1 = radioText12
            }
            if (selfValue3) {
                item2 = radioText21
            } else if (selfValue4) {
                item2 = radioText22
            }
            if (selfValue5) {
                item3 = radioText31
            } else if (selfValue6) {
                item3 = radioText32
            }
            // A label that is null, because the configuration had no such radio item, fails the
            // empty check and keeps that slot out.
            if (!CheckEmptyUtilKt.isEmpty(item1) && radioValuesList.size > 0) {
                val item = radioValuesList[0]
                item.value = item1
                listRadioItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item2) && radioValuesList.size > 1) {
                val item = radioValuesList[1]
                item.value = item2
                listRadioItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item3) && radioValuesList.size > 2) {
                val item = radioValuesList[2]
                item.value = item3
                listRadioItem.add(item)
            }
        }

        // Besides filling the number beans, this builds a plain-text line per filled item for the
        // confirmation dialog. For example, name "Mileage", input "12" and unit "km" give
        // "Mileage：12 km" followed by CRLF.
        val listNumberInputItem: MutableList<ReimbursementItemBeanKt> = ArrayList()
        var listNumberInputItemRemark = ""
        LogUtilKt.i("numberInputValuesList", numberInputValuesList.size.toString())
        if (!CheckEmptyUtilKt.isEmpty(numberInputValuesList)) {
            val itemA = view.KTGetNumberInputItemValueA()
            val itemB = view.KTGetNumberInputItemValueB()
            val itemC = view.KTGetNumberInputItemValueC()
            val itemD = view.KTGetNumberInputItemValueD()
            val itemE = view.KTGetNumberInputItemValueE()
            val itemF = view.KTGetNumberInputItemValueF()
            val itemG = view.KTGetNumberInputItemValueG()
            val itemH = view.KTGetNumberInputItemValueH()
            val itemI = view.KTGetNumberInputItemValueI()
            val itemJ = view.KTGetNumberInputItemValueJ()
            if (!CheckEmptyUtilKt.isEmpty(itemA) && numberInputValuesList.size > 0) {
                val item = numberInputValuesList[0]
                item.value = itemA
                listNumberInputItem.add(item)
                // item.unit is concatenated as is, so a null unit shows up in the text as the word
                // null.
                val sItem = item.name + "：" + itemA + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemB) && numberInputValuesList.size > 1) {
                val item = numberInputValuesList[1]
                item.value = itemB
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemB + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemC) && numberInputValuesList.size > 2) {
                val item = numberInputValuesList[2]
                item.value = itemC
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemC + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemD) && numberInputValuesList.size > 3) {
                val item = numberInputValuesList[3]
                item.value = itemD
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemD + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemE) && numberInputValuesList.size > 4) {
                val item = numberInputValuesList[4]
                item.value = itemE
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemE + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemF) && numberInputValuesList.size > 5) {
                val item = numberInputValuesList[5]
                item.value = itemF
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemF + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemG) && numberInputValuesList.size > 6) {
                val item = numberInputValuesList[6]
                item.value = itemG
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemG + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemH) && numberInputValuesList.size > 7) {
                val item = numberInputValuesList[7]
                item.value = itemH
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemH + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemI) && numberInputValuesList.size > 8) {
                val item = numberInputValuesList[8]
                item.value = itemI
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemI + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
            if (!CheckEmptyUtilKt.isEmpty(itemJ) && numberInputValuesList.size > 9) {
                val item = numberInputValuesList[9]
                item.value = itemJ
                listNumberInputItem.add(item)
                val sItem = item.name + "：" + itemJ + " " + item.unit + "\r\n"
                listNumberInputItemRemark += sItem
            }
        }
        LogUtilKt.i("listNumberInputItem", listNumberInputItem.size.toString())


        // Stat values come from the fields compute just updated, not from the view. The exception
        // is the manual total from KTGetStatItemValue4, which is used when there is no computed
        // total.
        val listStatItem: MutableList<ReimbursementItemBeanKt> = ArrayList()
        LogUtilKt.i("statValuesList", statValuesList.size.toString())
        if (!CheckEmptyUtilKt.isEmpty(statValuesList)) {
            // Positions 0 and 1 are the formula stats; position 2 is treated as the total, and its
            // value also becomes totalAmount.
            val item1 = statValue1
            val item2 = statValue2
            val item3 = statValue3
            val item4Tv = view.KTGetStatItemValue4()
            if (!CheckEmptyUtilKt.isEmpty(item1) && statValuesList.size > 0) {
                val item = statValuesList[0]
                item.value = item1
                listStatItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item2) && statValuesList.size > 1) {
                val item = statValuesList[1]
                item.value = item2
                listStatItem.add(item)
            }
            // A computed total takes precedence over a manually typed one; the manual field is
            // read only when statValue3 is empty.
            if (statValuesList.size > 2) {
                if (!CheckEmptyUtilKt.isEmpty(item3)) {
                    val item = statValuesList[2]
                    item.value = item3
                    listStatItem.add(item)
                    try {
                        // A non-numeric total toasts and returns before anything is stored; for
                        // example, "12a" throws NumberFormatException here.
                        totalAmount = item3!!.toDouble()
                    } catch (e: Exception) {
                        view.toastMsg("报销总额的值不正确")
                        return
                    }
                } else if (!CheckEmptyUtilKt.isEmpty(item4Tv)) {
                    val item = statValuesList[2]
                    item.value = item4Tv
                    listStatItem.add(item)
                    try {
                        totalAmount = item4Tv!!.toDouble()
                    } catch (e: Exception) {
                        view.toastMsg("请输入正确的报销总额")
                        return
                    }
                }
            }
        }
        LogUtilKt.i("listStatItem", listStatItem.size.toString())


        val listTextInputItem: MutableList<ReimbursementItemBeanKt> = ArrayList()
        if (!CheckEmptyUtilKt.isEmpty(textInputValuesList)) {
            val item1 = view.KTGetTextInputItemValue1()
            val item2 = view.KTGetTextInputItemValue2()
            if (!CheckEmptyUtilKt.isEmpty(item1) && textInputValuesList.size > 0) {
                val item = textInputValuesList[0]
                item.value = item1
                listTextInputItem.add(item)
            }
            if (!CheckEmptyUtilKt.isEmpty(item2) && textInputValuesList.size > 1) {
                val item = textInputValuesList[1]
                item.value = item2
                listTextInputItem.add(item)
            }
        }

        // Up to four image slots are read. Each non-empty file name becomes a FileInfoBeanKt whose
        // title is fixed, and empty slots are skipped, so the list is packed without gaps.
        val imagesArrayList: MutableList<FileInfoBeanKt> = ArrayList()
        val imageValue1 = view.KTGetEAImageValue1()
        val imageValue2 = view.KTGetEAImageValue2()
        val imageValue3 = view.KTGetEAImageValue3()
        val imageValue4 = view.KTGetEAImageValue4()
        if (!CheckEmptyUtilKt.isEmpty(imageValue1)) {
            val item = FileInfoBeanKt()
            item.name = imageValue1
            item.title = "报销"
            imagesArrayList.add(item)
        }
        if (!CheckEmptyUtilKt.isEmpty(imageValue2)) {
            val item = FileInfoBeanKt()
            item.name = imageValue2
            item.title = "报销"
            imagesArrayList.add(item)
        }
        if (!CheckEmptyUtilKt.isEmpty(imageValue3)) {
            val item = FileInfoBeanKt()
            item.name = imageValue3
            item.title = "报销"
            imagesArrayList.add(item)
        }
        if (!CheckEmptyUtilKt.isEmpty(imageValue4)) {
            val item = FileInfoBeanKt()
            item.name = imageValue4
            item.title = "报销"
            imagesArrayList.add(item)
        }
        // Images and every item list are sent as JSON strings embedded in the bean, not as nested
        // objects.
        val images = JsonKt.json.encodeToString(imagesArrayList)

        // Reuses the loaded bean so fields not set below, such as number and clearAmount, are
        // kept. If the loaded bean has no detail, a new empty bean replaces it altogether.
        var reimbursementBean = reimbursementBean
        if (reimbursementBean == null || reimbursementBean.detail == null) {
            reimbursementBean = GetReimbursementBeanKt()
        }
        // Because of the replacement above, detail can only be null here when a new bean was just
        // created.
        var detailBean = reimbursementBean.detail
        if (detailBean == null) {
            detailBean = UpdateReimbursementSetBeanKt()
        }

        // The two agree checks map to true, false or null, so an unanswered review is stored as
        // null rather than false.
        val isGAgree = view.KTGetAgree()
        val isGNotAgree = view.KTGetNotAgree()
        if (isGAgree) {
            reimbursementBean.isAgree = true
        } else if (isGNotAgree) {
            reimbursementBean.isAgree = false
        } else {
            reimbursementBean.isAgree = null
        }


        val isClear = view.KTGetClear()
        val isNotClear = view.KTGetNotClear()
        if (isClear) {
            reimbursementBean.isClear = true
        } else if (isNotClear) {
            reimbursementBean.isClear = false
        } else {
            reimbursementBean.isClear = null
        }

        // The select and radio lists written here hold only the positions that were filled, so the
        // stored JSON can be shorter than the configuration.
        detailBean.selectItems = JsonKt.json.encodeToString(listSelectItem)
        detailBean.radioItems = JsonKt.json.encodeToString(listRadioItem)
        detailBean.numberInputItems = JsonKt.json.encodeToString(listNumberInputItem)
        val statItems = JsonKt.json.encodeToString(listStatItem)
        LogUtilKt.i("StatItems", statItems)
        detailBean.statItems = statItems
        detailBean.textInputItems = JsonKt.json.encodeToString(listTextInputItem)

        // Without a loaded configuration these two fields keep whatever the detail bean already
        // held.
        reimbursementSetBean?.let { detailBean.reimbursementSetId = it.id }
        reimbursementSetBean?.let { detailBean.firstCategoryName = it.firstCategoryName }
        detailBean.provinceID = view.KTGetProvinceID()
        detailBean.cityID = view.KTGetCityID()
        detailBean.districtID = view.KTGetDistrictID()
        detailBean.PCDName = view.KTGetPCDName()


        reimbursementBean.id = id
        reimbursementBean.totalAmount = totalAmount
        reimbursementBean.notAgreeRemark = view.KTGetNotAgreeRemark()
        reimbursementBean.remark = view.KTGetExplain()
        reimbursementBean.images = images
        reimbursementBean.reimbursementOn = view.KTGetReimbursementOn()
        reimbursementBean.detail = detailBean

        // The payee check happens after the bean has been filled but before it is stored in the
        // field, so a missing account leaves reimbursementBean unchanged.
        val accountID = view.KTGetAccountId()
        if (accountID == null) {
            view.toastMsg("请选择报销收款人")
            return
        }
        reimbursementBean.accountId = accountID
        reimbursementBean.applyUser = view.KTGetApplyUser()
        reimbursementBean.applyUserNumber = view.KTGetApplyUserNumber()

        // Confirmation text: category name, the total with the currency word, a blank line, then
        // the number-input lines. For example, a total of 150.0 appears as "合计 150.0 元".
        var item = ""
        item += detailBean.firstCategoryName + "：合计 " + totalAmount + " 元，明细如下：\r\n"
        item += "\r\n"
        item += listNumberInputItemRemark

        // A null total gets different advice depending on the case: if a computed total exists,
        // the user is told to check the formula, otherwise to enter the total.
        if (totalAmount == null) {
            if (!CheckEmptyUtilKt.isEmpty(statValue3)) {
                view.toastMsg("报销总额不能为空，请检查报销总额计算表达式是否正确")
            } else {
                view.toastMsg("报销总额不能为空，请输入报销总额")
            }
            return
        }


        LogUtilKt.i("data", JsonKt.json.encodeToString(reimbursementBean))
        // Only a fully checked bean is stored; verifySub later submits exactly this object.
        this.reimbursementBean = reimbursementBean
        val reimbursementBean1 = this.reimbursementBean
        LogUtilKt.i("reimbursementBean1", JsonKt.json.encodeToString(reimbursementBean1))


        // Ends by showing the confirmation; the submit itself happens in verifySub.
        this.view.KTShowVerifyAlert("请确认报销单！", item)
    }
    
    /**
     * Submits the stored reimbursementBean. If upData has not run, this is the bean as loaded by
     * getReimbursementInfo, or nothing for a new form, in which case it toasts and returns.
     */
    fun verifySub() {
        if (reimbursementBean == null) {
            view.toastMsg("reimbursementBean为空")
            return
        }
        LogUtilKt.i("reimbursementBean", JsonKt.json.encodeToString(reimbursementBean))

        view.start("提交中...")
        // On success the response is forwarded to the view as the "UpdateReimbursement" event and
        // the view is closed; error handling is left to NetCallBackImpl.
        EAHttpClientKt.UpdateReimbursement(reimbursementBean!!, object : NetCallBackImpl<UpdateReimbursementResponseKt>(this.view) {
            override fun setData(t: UpdateReimbursementResponseKt) {
                view.event("UpdateReimbursement", t)
                view.close()
            }
        })
    }


    /**
     * Fetches the item configuration for the given set id and builds the form from it. When
     * reimbursement is not null, it first restores header fields, status, images and saved item
     * values. Saved values are matched to configured items by name, so renamed items lose their
     * values. Each configured item appends one bean to its list, and the lists are not cleared
     * first.
     */
    fun getGetReimbursementSetInfo(id: String, reimbursement: GetReimbursementBeanKt?) {
        val companyInfo = DataManagerUtilKt.get()["CompanyInfo"]
        view.KTSetCompanyInfo(companyInfo as? String ?: "")


        val createBy = DataManagerUtilKt.get()["CreateByInfo"]
        view.KTSetCreateBy(createBy as? String ?: "")

        val dateStr = DateUtilKt.KTGetDate("yyyy-MM-dd")
        // A new form shows the loading state here; when editing, getReimbursementInfo has already
        // called view.start.
        if (reimbursement == null) {
            view.start("加载中...")
            view.KTSetToday(dateStr)
        }

        // All form building happens inside this callback, so the lists and stat fields are empty
        // until the response arrives.
        EAHttpClientKt.GetReimbursementSet(id, object : NetCallBackImpl<GetReimbursementSetResponseKt>(view) {
            override fun setData(t: GetReimbursementSetResponseKt) {
                // Kept in the field so upData can later copy the set id and category name into the
                // detail bean.
                reimbursementSetBean = t.result

                if (reimbursementSetBean == null) {
                    view.toastMsg("获取条目数据为空")
                    return
                }

                view.KTSetFirstCategoryName(reimbursementSetBean!!.firstCategoryName)

                var selectItemsValue: String? = null
                var radioItemsValue: String? = null
                var numberInputItemsValue: String? = null
                var statItemsValue: String? = null
                var textInputItemsValue: String? = null

                val selectItems = reimbursementSetBean!!.selectItems
                val radioItems = reimbursementSetBean!!.radioItems
                val numberInputItems = reimbursementSetBean!!.numberInputItems
                val statItems = reimbursementSetBean!!.statItems
                val textInputItems = reimbursementSetBean!!.textInputItems
                // Only when editing: restores the number, the amounts, the date, the review and
                // settlement state, the remarks, the area and the images, and keeps the saved item
                // JSON for matching below.
                if (reimbursement != null) {

                    view.KTSetNumber(reimbursement.number ?: "0")


                    view.KTSetTotalAmount(reimbursement.totalAmount ?: 0.0) //报销总额
                    view.KTSetClearAmount(reimbursement.clearAmount ?: 0.0) //清算金额


                    // A saved date-time keeps only the text before the first space; an empty value
                    // falls back to the current date.
                    val reimbursementOn = reimbursement.reimbursementOn
                    if (!CheckEmptyUtilKt.isEmpty(reimbursementOn)) {
                        view.KTSetToday(reimbursementOn!!.substringBefore(" "))
                    } else {
                        view.KTSetToday(dateStr)
                    }


                    // The status label depends on both flags. Settled shows 已结清. Otherwise an
                    // unknown review shows 未审核, an approved one shows 未结清 and opens the pay view,
                    // and a rejected one shows 未通过.
                    val isAgree = reimbursement.isAgree

                    if (isAgree != null) {
                        this@EAAddReimbursementModelKt.isAgree = isAgree
                        if (isAgree) {
                            view.KTCheckAgree()
                        } else {
                            view.KTCheckNotAgree()
                        }
                    }

                    // A null isClear falls through to the same review-based status as false, but
                    // without checking either settle button.
                    val isClear = reimbursement.isClear
                    if (isClear != null) {
                        this@EAAddReimbursementModelKt.isClear = isClear
                        if (isClear) {
                            view.KTCheckClear()
                            view.KTSetStatus("已结清")
                        } else {
                            view.KTCheckNotClear()

                            // isAgree is the local read from the saved bean, so it can still be
                            // null here even though the field was not updated.
                            if (isAgree == null) {
                                view.KTSetStatus("未审核")
                            } else if (isAgree!!) {
                                view.KTSetStatus("未结清")
                                view.KTShowPayView()
                            } else {
                                view.KTSetStatus("未通过")
                            }
                        }
                    } else {
                        if (isAgree == null) {
                            view.KTSetStatus("未审核")
                        } else if (isAgree!!) {
                            view.KTSetStatus("未结清")
                            view.KTShowPayView()
                        } else {
                            view.KTSetStatus("未通过")
                        }
                    }

                    view.KTSetNotAgreeRemark(reimbursement.notAgreeRemark)
                    view.KTSetExplain(reimbursement.remark)

                    // The saved item JSON strings are kept in local variables for name matching
                    // below; with no detail, they stay null and every item starts empty.
                    val detail = reimbursement.detail
                    if (detail != null) {
                        selectItemsValue = detail.selectItems
                        radioItemsValue = detail.radioItems
                        numberInputItemsValue = detail.numberInputItems
                        statItemsValue = detail.statItems
                        textInputItemsValue = detail.textInputItems
                        val provinceID = detail.provinceID
                        provinceID?.let { view.KTSetProvinceID(it) }
                        val cityID = detail.cityID
                        cityID?.let { view.KTSetCityID(it) }
                        val districtID = detail.districtID
                        districtID?.let { view.KTSetDistrictID(it) }
                        val name = detail.PCDName
                        if (!CheckEmptyUtilKt.isEmpty(name)) {
                            view.KTSetPCDName(name!!)
                        }
                    }

                    //图片
                    val images = reimbursement.images
                    // Saved images are shown with KTGetImgPath, while upLoadFile uses
                    // KTGetTempImgPath for newly uploaded files. Slots map to list positions 0 to
                    // 3, and entries after the fourth are ignored.
                    if (!CheckEmptyUtilKt.isEmpty(images)) {
                        val jsonObj = JsonKt.json.decodeFromString<List<FileInfoBeanKt?>?>(images!!)
                        if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                            if (jsonObj!!.size > 0) {
                                val data = jsonObj[0]
                                val name = data?.name
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    view.KTSetEAImageView1(name!!, NetUtilKt.KTGetImgPath(1, name))
                                }
                            }
                            if (jsonObj.size > 1) {
                                val data = jsonObj[1]
                                val name = data?.name
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    view.KTSetEAImageView2(name!!, NetUtilKt.KTGetImgPath(1, name))
                                }
                            }
                            if (jsonObj.size > 2) {
                                val data = jsonObj[2]
                                val name = data?.name
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    view.KTSetEAImageView3(name!!, NetUtilKt.KTGetImgPath(1, name))
                                }
                            }
                            if (jsonObj.size > 3) {
                                val data = jsonObj[3]
                                val name = data?.name
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    view.KTSetEAImageView4(name!!, NetUtilKt.KTGetImgPath(1, name))
                                }
                            }
                        }
                    }
                }

                // Parses the configured select items and the saved select values. Each configured
                // item gets a view slot by its index, 0 to 2, and its saved value when a saved
                // item has the same name.
                if (!CheckEmptyUtilKt.isEmptyForTrim(selectItems)) {
                    val jsonObj = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(selectItems!!)
                    if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                        var jsonObj1: List<ReimbursementItemBeanKt?>? = null
                        if (!CheckEmptyUtilKt.isEmpty(selectItemsValue)) {
                            jsonObj1 = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(selectItemsValue!!)
                        }
                        // index counts null entries too, so a null in the configured list shifts
                        // later items to higher view slots while they are appended to
                        // selectValuesList without a gap.
                        for ((index, item) in jsonObj!!.withIndex()) {
                            if (item != null) {
                                val name = item.name
                                val unit = item.unit
                                val value1 = item.value
                                var itemBean: ReimbursementItemBeanKt? = null
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    // forEach does not stop early, so if several saved items share
                                    // a name, the last one becomes itemBean.
                                    if (jsonObj1 != null && jsonObj1.isNotEmpty()) {
                                        jsonObj1.forEach {
                                            if (it != null) {
                                                if (it.name != null && name == it.name)
                                                    itemBean = it
                                            }
                                        }
                                    }
                                    when (index) {
                                        0 -> {
                                            view.KTSetSelectItemView1(item)
                                            val value = itemBean?.value
                                            if (!CheckEmptyUtilKt.isEmpty(value))
                                                view.KTSetSelectItemValue1(value!!)
                                        }
                                        1 -> {
                                            view.KTSetSelectItemView2(item)
                                            val value = itemBean?.value
                                            if (!CheckEmptyUtilKt.isEmpty(value))
                                                view.KTSetSelectItemValue2(value!!)
                                        }
                                        2 -> {
                                            view.KTSetSelectItemView3(item)
                                            val value = itemBean?.value
                                            if (!CheckEmptyUtilKt.isEmpty(value))
                                                view.KTSetSelectItemValue3(value!!)
                                        }
                                    }
                                }

                                // An item with no saved match gets a fresh bean carrying only name
                                // and unit, so upData always has a bean to fill at that position.
                                if (itemBean == null) {
                                    val selectItemBean = ReimbursementItemBeanKt()
                                    selectItemBean.name = name
                                    selectItemBean.unit = unit
                                    itemBean = selectItemBean
                                }
                                selectValuesList.add(itemBean!!)
                            }
                        }
                    }
                }

                // Radio items carry their two option labels in the configured value, separated by
                // a comma. An item needs a name and at least two non-empty labels to get a view
                // slot, but it is still appended to radioValuesList either way.
                if (!CheckEmptyUtilKt.isEmptyForTrim(radioItems)) {
                    val jsonObj = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(radioItems!!)
                    if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                        var jsonObj1: List<ReimbursementItemBeanKt?>? = null
                        if (!CheckEmptyUtilKt.isEmpty(radioItemsValue)) {
                            jsonObj1 = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(radioItemsValue!!)
                        }
                        for ((index, item) in jsonObj!!.withIndex()) {
                            if (item != null) {
                                val name = item.name
                                val value1 = item.value
                                val unit = item.unit
                                var radioTextValues: List<String>? = null
                                // For example, "X,Y" splits into ["X", "Y"]; with "X," the second
                                // part is empty and the item gets no view slot.
                                if (!CheckEmptyUtilKt.isEmpty(value1)) {
                                    radioTextValues = value1!!.split(",")
                                }

                                var itemBean: ReimbursementItemBeanKt? = null
                                // radioTextValues[0] and [1] are only indexed after the size check
                                // in this condition.
                                if (!CheckEmptyUtilKt.isEmpty(name) && radioTextValues != null && radioTextValues.size > 1 &&
                                        !CheckEmptyUtilKt.isEmpty(radioTextValues[0]) && !CheckEmptyUtilKt.isEmpty(radioTextValues[1])) {
                                    // -1 means no button is pre-checked. A saved value equal to
                                    // the first label gives 0, one equal to the second gives 1,
                                    // and any other saved value keeps the saved bean but leaves
                                    // both buttons clear.
                                    var radioValue = -1
                                    if (jsonObj1 != null && jsonObj1.isNotEmpty()) {
                                        jsonObj1.forEach {
                                            if (it != null) {
                                                if (it.name != null && name == it.name) {
                                                    val itemValue = it.value
                                                    if (!CheckEmptyUtilKt.isEmpty(itemValue)) {
                                                        if (itemValue == radioTextValues[0]) {
                                                            radioValue = 0
                                                            itemBean = it
                                                        }else if (itemValue == radioTextValues[1]) {
                                                            radioValue = 1
                                                            itemBean = it
                                                        }else{
                                                            radioValue = -1
                                                            itemBean = it
                                                        }
                                                    }else{
                                                        radioValue = -1
                                                        itemBean = it
                                                    }

                                                }
                                            }
                                        }
                                    }

                                    // Stores the labels in the radioText fields that upData uses
                                    // to turn the checked button back into text; only the first
                                    // three radio items get slots.
                                    when (index) {
                                        0 -> {
                                            radioText11 = radioTextValues[0]
                                            radioText12 = radioTextValues[1]
                                            view.KTSetRadioItemView1(item, radioText11!!, radioText12!!)
                                            if (radioValue == 0) {
                                                view.KTCheckRadioItemView1Value1()
                                            } else if (radioValue == 1) {
                                                view.KTCheckRadioItemView1Value2()
                                            }
                                        }
                                        1 -> {
                                            radioText21 = radioTextValues[0]
                                            radioText22 = radioTextValues[1]
                                            view.KTSetRadioItemView2(item, radioText21!!, radioText22!!)
                                            if (radioValue == 0) {
                                                view.KTCheckRadioItemView2Value1()
                                            } else if (radioValue == 1) {
                                                view.KTCheckRadioItemView2Value2()
                                            }
                                        }
                                        2 -> {
                                            radioText31 = radioTextValues[0]
                                            radioText32 = radioTextValues[1]
                                            view.KTSetRadioItemView3(item, radioText31!!, radioText32!!)

                                            if (radioValue == 0) {
                                                view.KTCheckRadioItemView3Value1()
                                            } else if (radioValue == 1) {
                                                view.KTCheckRadioItemView3Value2()
                                            }

                                        }
                                    }
                                }

                                // Fallback bean so that radioValuesList keeps one entry per
                                // non-null configured item.
                                if (itemBean == null) {
                                    val selectItemBean = ReimbursementItemBeanKt()
                                    selectItemBean.name = name
                                    selectItemBean.unit = unit
                                    itemBean = selectItemBean
                                }
                                radioValuesList.add(itemBean!!)
                            }
                        }
                    }
                }


                //数值录入
                if (!CheckEmptyUtilKt.isEmptyForTrim(numberInputItems)) {
                    // Number inputs need both a name and a unit to get one of the ten view slots,
                    // A to J; the saved value, or null, is passed so the view can prefill it.
                    val jsonObj = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(numberInputItems!!)
                    if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                        var jsonObj1: List<ReimbursementItemBeanKt?>? = null
                        if (!CheckEmptyUtilKt.isEmpty(numberInputItemsValue)) {
                            jsonObj1 = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(numberInputItemsValue!!)
                        }
                        LogUtilKt.i("list", jsonObj!!.size.toString())
                        for ((index, item) in jsonObj.withIndex()) {
                            if (item != null) {
                                val name = item.name
                                val unit = item.unit
                                var itemBean: ReimbursementItemBeanKt? = null

                                // Items missing a name or unit skip the view but still get a bean
                                // below, so upData's index positions stay aligned with this list.
                                if (!CheckEmptyUtilKt.isEmpty(name) && !CheckEmptyUtilKt.isEmpty(unit)) {
                                    var value1: String? = null
                                    if (jsonObj1 != null && jsonObj1.isNotEmpty()) {
                                        jsonObj1.forEach {
                                            if (it != null) {
                                                if (it.name != null && name == it.name) {
                                                    value1 = it.value
                                                    itemBean = it
                                                }
                                            }
                                        }
                                    }
                                    // Indexes above 9 match no branch and get no view slot, though
                                    // their beans are still appended.
                                    when (index) {
                                        0 -> view.KTSetNumberInputItemViewA(name!!, unit!!, value1)
                                        1 -> view.KTSetNumberInputItemViewB(name!!, unit!!, value1)
                                        2 -> view.KTSetNumberInputItemViewC(name!!, unit!!, value1)
                                        3 -> view.KTSetNumberInputItemViewD(name!!, unit!!, value1)
                                        4 -> view.KTSetNumberInputItemViewE(name!!, unit!!, value1)
                                        5 -> view.KTSetNumberInputItemViewF(name!!, unit!!, value1)
                                        6 -> view.KTSetNumberInputItemViewG(name!!, unit!!, value1)
                                        7 -> view.KTSetNumberInputItemViewH(name!!, unit!!, value1)
                                        8 -> view.KTSetNumberInputItemViewI(name!!, unit!!, value1)
                                        9 -> view.KTSetNumberInputItemViewJ(name!!, unit!!, value1)
                                    }
                                }
                                // Same fallback as for the other item kinds: name and unit only,
                                // with a null value.
                                if (itemBean == null) {
                                    val selectItemBean = ReimbursementItemBeanKt()
                                    selectItemBean.name = name
                                    selectItemBean.unit = unit
                                    itemBean = selectItemBean
                                }
                                numberInputValuesList.add(itemBean!!)
                            }
                        }
                    }
                }
                // Stat items keep their formula in the configured value field and their last
                // result in the saved value field. The item named 报销总额 is handled by name rather
                // than by index; other stat items need a name, a unit and a formula, and only
                // indexes 0 and 1 are used.
                if (!CheckEmptyUtilKt.isEmptyForTrim(statItems)) {
                    val jsonObj = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(statItems!!)
                    if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                        var jsonObj1: List<ReimbursementItemBeanKt?>? = null
                        if (!CheckEmptyUtilKt.isEmpty(statItemsValue)) {
                            LogUtilKt.i("statItemsValue", statItemsValue!!)
                            jsonObj1 = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(statItemsValue!!)
                        }
                        for ((index, item) in jsonObj!!.withIndex()) {
                            if (item != null) {
                                val name = item.name
                                // For stat items the configured value is a formula over the
                                // letters A to J, later evaluated by computeStat.
                                val computeStr = item.value
                                val unit = item.unit
                                var itemBean: ReimbursementItemBeanKt? = null
                                var value1: String? = null


                                // Matching by name as for the other kinds; value1 becomes the last
                                // saved result for that name.
                                if (!CheckEmptyUtilKt.isEmpty(jsonObj1)) {
                                    jsonObj1!!.forEach {
                                        if (it != null) {
                                            if (it.name != null && name == it.name) {
                                                value1 = it.value
                                                if (value1 != null)
                                                    LogUtilKt.i("value1", value1!!)
                                                itemBean = it
                                            }
                                        }
                                    }
                                }

                                // The bean is appended before the name checks, so every non-null
                                // stat item takes a position in statValuesList.
                                if (itemBean == null) {
                                    val statItemBean = ReimbursementItemBeanKt()
                                    statItemBean.name = name
                                    statItemBean.unit = unit
                                    itemBean = statItemBean
                                }
                                statValuesList.add(itemBean!!)

                                // A total with a formula is shown read-only via KTSetStatItemView3
                                // and recomputed by compute. Without a formula, KTSetStatItemView4
                                // shows an input that upData reads through KTGetStatItemValue4.
                                if (name == "报销总额") {
                                    if (!CheckEmptyUtilKt.isEmpty(computeStr)) {
                                        statComputeStr3 = computeStr
                                        view.KTSetStatItemView3(computeStr!!)
                                        view.KTSetStatItemValue3(value1)
                                        statValue3 = value1
                                        if (value1 != null)
                                            LogUtilKt.i("value", value1!!)
                                    } else {
                                        view.KTSetStatItemView4(value1)
                                    }
                                } else if (!CheckEmptyUtilKt.isEmpty(name) && !CheckEmptyUtilKt.isEmpty(unit) && !CheckEmptyUtilKt.isEmpty(computeStr)) {
                                    // statName1 and statName2 are recorded here but not read by
                                    // any method shown in this class.
                                    when (index) {
                                        0 -> {
                                            statComputeStr1 = computeStr
                                            view.KTSetStatItemView1(name!!, computeStr!!, unit!!)
                                            view.KTSetStatItemValue1(value1)
                                            statValue1 = value1
                                            statName1 = name
                                        }
                                        1 -> {
                                            statComputeStr2 = computeStr
                                            view.KTSetStatItemView2(name!!, computeStr!!, unit!!)
                                            view.KTSetStatItemValue2(value1)
                                            statValue2 = value1
                                            statName2 = name
                                        }
                                    }
                                }
                            }
                        }
                    }

                    LogUtilKt.i("statValuesList1", statValuesList.size.toString())
                }

                // Text inputs need only a name to get one of two view slots; the saved text, if
                // any, is prefilled.
                if (!CheckEmptyUtilKt.isEmpty(textInputItems)) {
                    val jsonObj = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(textInputItems!!)
                    if (!CheckEmptyUtilKt.isEmpty(jsonObj)) {
                        var jsonObj1: List<ReimbursementItemBeanKt?>? = null
                        if (!CheckEmptyUtilKt.isEmpty(textInputItemsValue)) {
                            jsonObj1 = JsonKt.json.decodeFromString<List<ReimbursementItemBeanKt?>?>(textInputItemsValue!!)
                        }
                        for ((index, item) in jsonObj!!.withIndex()) {
                            if (item != null) {
                                val name = item.name
                                val unit = item.unit
                                var itemBean: ReimbursementItemBeanKt? = null

                                // Matching and fallback follow the same pattern as the other item
                                // kinds, so textInputValuesList keeps one bean per non-null
                                // configured item.
                                if (!CheckEmptyUtilKt.isEmpty(name)) {
                                    var value1: String? = null
                                    if (jsonObj1 != null && jsonObj1.isNotEmpty()) {
                                        jsonObj1.forEach {
                                            if (it != null) {
                                                if (it.name != null && name == it.name) {
                                                    value1 = it.value
                                                    itemBean = it
                                                }
                                            }
                                        }
                                    }
                                    when (index) {
                                        0 -> view.KTSetTextInputItemView1(name!!, value1)
                                        1 -> view.KTSetTextInputItemView2(name!!, value1)
                                    }
                                }
                                if (itemBean == null) {
                                    val selectItemBean = ReimbursementItemBeanKt()
                                    selectItemBean.name = name
                                    selectItemBean.unit = unit
                                    itemBean = selectItemBean
                                }
                                textInputValuesList.add(itemBean!!)
                            }
                        }
                    }
                }

                WalletHttpClientKt.UserWallet(object : NetCallBackImpl<UserWalletResponseKt>(view) {
                    override fun setData(t: UserWalletResponseKt) {
                    }
                })
            }
        })
    }


    /**
     * Loads a saved reimbursement for editing. It keeps the id so that upData sends an update for
     * this record, then chains to getGetReimbursementSetInfo with the saved item set id.
     */
    fun getReimbursementInfo(id: String) {
        this.id = id
        view.start("加载中...")
        EAHttpClientKt.GetReimbursement(id, object : NetCallBackImpl<GetReimbursementResponseKt>(this.view) {
            override fun setData(t: GetReimbursementResponseKt) {

                // Stored before validation, so reimbursementBean can hold a bean with no detail if
                // the checks below stop the chain.
                reimbursementBean = t.result

                if (reimbursementBean == null) {
                    view.toastMsg("获取报销单数据为空")
                    return
                }
                val detail = reimbursementBean!!.detail
                if (detail == null) {
                    view.toastMsg("获取报销单数据详情为空")
                    return
                }
                val reimbursementSetId = detail.reimbursementSetId
                if (reimbursementSetId == null) {
                    view.toastMsg("报销单详情的条目id为空")
                    return
                }
                // The loaded bean is passed on so the configuration callback can restore its
                // values into the form.
                getGetReimbursementSetInfo(reimbursementSetId, reimbursementBean)

            }
        })
    }

    /**
     * Uploads a picked file and puts the server's saved file name into slot index 1 to 4; other
     * index values upload but update no slot.
     */
    fun upLoadFile(path: String, index: Int) {
        view.start("上传中...")
        EAHttpClientKt.UploadFile(path, object : NetCallBackImpl<UploadFileResponseKt>(this.view) {
            override fun setData(t: UploadFileResponseKt) {

                val savedFileName = t.savedFileName
                if (CheckEmptyUtilKt.isEmpty(savedFileName)) {
                    view.toastMsg("SavedFileName为空")
                    return
                }

                // The saved name is what upData later reads back from the image slots and sends in
                // the images JSON.
                when (index) {
                    1 -> view.KTSetEAImageView1(savedFileName!!, NetUtilKt.KTGetTempImgPath(1, savedFileName))
                    2 -> view.KTSetEAImageView2(savedFileName!!, NetUtilKt.KTGetTempImgPath(1, savedFileName))
                    3 -> view.KTSetEAImageView3(savedFileName!!, NetUtilKt.KTGetTempImgPath(1, savedFileName))
                    4 -> view.KTSetEAImageView4(savedFileName!!, NetUtilKt.KTGetTempImgPath(1, savedFileName))
                }
            }
        })
    }



    /**
     * Requests an SMS code for paying the open amount and stores the returned bill number as
     * bizOrderId, which ReimbursementBySMSKt sends back. Stops with a toast if neither settle
     * option is chosen or the amount is missing or not numeric.
     */
    fun GetReimbursementSmsCode() {
        // Cleared first so that a failed request does not leave the order id of an earlier request
        // in place.
        bizOrderId = null
        var bIsClear: Boolean? = null
        // If the view reports both options as checked, the second check wins and bIsClear is
        // false.
        if (view.KTGetPayInfoClear()) {
            bIsClear = true
        }
        if (view.KTGetPayInfoNotClear()) {
            bIsClear = false
        }
        if (bIsClear == null) {
            view.toastMsg("请选择是否结清！")
            return
        }
        // id may be null when no reimbursement is loaded; it is passed to the request as is.
        val id = reimbursementBean?.id
        val enterpriseId = DataManagerUtilKt.get().enterpriseId
        val accountId = view.KTGetAccountId()
        val bizOperator = view.KTGetApplyUser()
        val unClearAmountValue = view.KTGetPayInfoUnClearAmount()
        if (CheckEmptyUtilKt.isEmpty(unClearAmountValue)) {
            view.toastMsg("请输入支付金额")
            return
        }
        // A parse failure is swallowed and shows up as a null amount, which gets its own toast
        // below; for example, "12.5" parses but "abc" does not.
        var unClearAmount: Double? = null
        try {
            unClearAmount = unClearAmountValue!!.toDouble()
        } catch (e: Exception) {

        }
        if (unClearAmount == null) {
            view.toastMsg("请输入正确支付金额")
            return
        }

        // The amount sent is the user's edited value from the pay dialog, not the total minus
        // cleared amount shown by payAlert.
        EAHttpClientKt.GetReimbursementSmsCode(bIsClear, id,
                enterpriseId, accountId,
                bizOperator, unClearAmount,
                object : NetCallBackImpl<GetReimbursementSmsCodeResponseKt>(this.view) {

                    override fun setData(t: GetReimbursementSmsCodeResponseKt) {
                        view.toastMsg(t.message)
                        // The response's bill_no is the order id that ReimbursementBySMSKt needs;
                        // KTVountDownTime is called after it is stored.
                        bizOrderId = t.bill_no
                        view.KTVountDownTime()
                    }
                })
    }

    /**
     * Confirms payment with the SMS code, using bizOrderId from the last GetReimbursementSmsCode
     * call. It repeats the amount checks, and on success forwards the response as the
     * "ReimbursementBySMS" event, closes the pay dialog and closes the view.
     */
    fun ReimbursementBySMSKt() {

        val unClearAmountValue = view.KTGetPayInfoUnClearAmount()
        if (CheckEmptyUtilKt.isEmpty(unClearAmountValue)) {
            view.toastMsg("请输入支付金额")
            return
        }
        var unClearAmount: Double? = null
        try {
            unClearAmount = unClearAmountValue!!.toDouble()
        } catch (e: Exception) {

        }
        if (unClearAmount == null) {
            view.toastMsg("请输入正确支付金额")
            return
        }

        // Only null is rejected here; an empty code is passed on to the request.
        val sendCode = view.KTGetSendCode()
        if (sendCode == null) {
            view.toastMsg("验证码不能为空")
            return
        }
        val certificateId = DataManagerUtilKt.get().certificateId
        val accountID = view.KTGetAccountId()

        val name = view.KTGetApplyUser()

        // bizOrderId is whatever GetReimbursementSmsCode last stored, and it is null if that call
        // has not succeeded.
        EAHttpClientKt.ReimbursementBySMS(sendCode, bizOrderId, certificateId, accountID, name, unClearAmount, object : NetCallBackImpl<ReimbursementBySMSResponseKt>(view) {
            override fun setData(t: ReimbursementBySMSResponseKt) {
                view.event("ReimbursementBySMS", t)
                if (t.message != null) {
                    view.toastMsg(t.message!!)
                }
                view.KTClosePayInfo()
                view.close()
            }
        })

    }

    /**
     * With the settle option checked, this only shows a confirmation alert and does not pay;
     * otherwise it goes straight to ReimbursementBySMSKt.
     */
    fun payKt() {
        val clear = view.KTGetPayInfoClear()
        val notClear = view.KTGetPayInfoNotClear()
        // Any case other than clear, including neither option checked, takes the payment path.
        if (clear) {
            view.KTShowPayInfoClearAlert("结清确认", "是否结清当前报销单？")
        } else {
            ReimbursementBySMSKt()
        }
    }


    /**
     * Opens the pay dialog after a chain of checks: the record is not settled, the user is an
     * admin, the review is approved, a bean is loaded, and the company wallet is verified. Only
     * the last check needs the MyWallet request; the others toast and return before it is sent.
     */
    fun payAlert() {

        // Uses the settled flag restored at load time, not the view's current check.
        if (isClear) {
            view.toastMsg("当前报销单已结清，无需转账报销！")
            return
        }
        // The admin flag is compared to the string "true", so a Boolean stored under IsAdmin fails
        // the check.
        val IsAdmin = DataManagerUtilKt.get()["IsAdmin"]
        if ((IsAdmin as? String) != "true") {
            view.toastMsg("您不是管理员，无权进行此项操作！")
            return
        }
        // Overwrites the stored isAgree with the view's current check, so an approval made in the
        // form but not yet saved still passes here.
        isAgree = view.KTGetAgree()
        if(!isAgree){
            view.toastMsg("报销单未审核通过！")
            return
        }
        if (reimbursementBean == null) {
            view.toastMsg("当前报销单数据不正确，重新进入后重试！")
            return
        }

        view.start("请求中...")
        WalletHttpClientKt.MyWallet(object : NetCallBackImpl<MyWalletResponseKt>(view) {
            override fun setData(t: MyWalletResponseKt) {
                val enterpriseWallet = t.result
                if (enterpriseWallet == null) {
                    view.toastMsg("当前公司的钱包未实名认证，无法报销转账！")
                    return
                }
                val isRealName = enterpriseWallet.isRealName
                if (isRealName == null || !isRealName!!) {
                    view.toastMsg("当前公司的钱包未实名认证，无法报销转账！")
                    return
                }
                val account = enterpriseWallet.account
                val totalAmount = reimbursementBean!!.totalAmount
                val clearAmount = reimbursementBean!!.clearAmount
                val total = totalAmount ?: 0.0
                val clear = clearAmount ?: 0.0
                // Open amount = total − already cleared, with null treated as 0. For example, a
                // total of 500.0 and a cleared amount of 200.0 prefill 300.0; a null total with
                // 200.0 cleared gives −200.0.
                val unClearAmount = total - clear
                val title = "从公司零钱支付（余额：$account" + "元），如余额不足可通过个人钱包转账给公司钱包后再报销"
                val certificateName = DataManagerUtilKt.get()["CertificateName"] as? String

                view.KTShowPayInfo("报销支付", certificateName
                        ?: "", unClearAmount.toString(), title)
            }
        })
    }


    /**
     * Entry point for saving: a settled record is rejected. If the form's settle check is on, only
     * a confirmation alert is shown; otherwise upData runs.
     */
    fun save() {
        if (isClear) {
            this.view.toastMsg("已结清不能修改！")
            return
        }
        // This local shadows the field: the field is the loaded state, and this is the form's
        // current choice.
        val isClear = this.view.KTGetClear()
        if (isClear) {
            this.view.KTShowClearAlert("结清确认", "是否结清当前报销单？")
        } else {
            upData()
        }
    }


    /**
     * Recomputes up to three stat formulas from the current number inputs, shows each result and
     * stores it. The third result also becomes totalAmount. A formula that fails stops the method,
     * so later stats keep their previous values.
     */
    fun compute() {
        // An empty formula is skipped, leaving its statValue as loaded.
        if (!CheckEmptyUtilKt.isEmpty(statComputeStr1)) {
            val result = computeStat(statComputeStr1!!)
            // A null result from computeStat means an input is not a plain number or the
            // calculator returned nothing; the view is not updated in that case.
            if (result == null) {
                return
            } else {
                view.KTSetStatItemValue1(result)
                statValue1 = result
            }
        }
        if (!CheckEmptyUtilKt.isEmpty(statComputeStr2)) {
            val result = computeStat(statComputeStr2!!)
            if (result == null) {
                return
            } else {
                view.KTSetStatItemValue2(result)
                statValue2 = result
            }
        }
        if (!CheckEmptyUtilKt.isEmpty(statComputeStr3)) {
            val result = computeStat(statComputeStr3!!)
            if (result == null) {
                return
            } else {
                view.KTSetStatItemValue3(result)
                totalAmount = result.toDouble()
                statValue3 = result
            }
        }
    }

    //将表达式中的 A~J 替换为对应数值录入项的值后计算，值不合法时返回 null
    fun computeStat(text: String): String? {
        // Uppercasing lets lowercase letters in a formula refer to the same inputs; trimming
        // removes only outer whitespace.
        var str = text.trim()
        str = str.uppercase()
        val length = str.length

        // All ten number inputs are read once, whether or not the formula uses them.
        var aValue: String? = view.KTGetNumberInputItemValueA()
        var bValue: String? = view.KTGetNumberInputItemValueB()
        var cValue: String? = view.KTGetNumberInputItemValueC()
        var dValue: String? = view.KTGetNumberInputItemValueD()
        var eValue: String? = view.KTGetNumberInputItemValueE()
        var fValue: String? = view.KTGetNumberInputItemValueF()
        var gValue: String? = view.KTGetNumberInputItemValueG()
        var hValue: String? = view.KTGetNumberInputItemValueH()
        var iValue: String? = view.KTGetNumberInputItemValueI()
        var jValue: String? = view.KTGetNumberInputItemValueJ()


        // Each pass replaces every occurrence of each letter A to J with its input value. For
        // example, "a*b" with A = "3" and B = "2.5" becomes "3*2.5" on the first pass. Later
        // passes find no letters left, because replace only accepts digit values.
        if (length > 0) for (i in 0..length - 1) {
            if (str.contains("A")) {
                val result = replace(str, "A", aValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("B")) {
                val result = replace(str, "B", bValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("C")) {
                val result = replace(str, "C", cValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("D")) {
                val result = replace(str, "D", dValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("E")) {
                val result = replace(str, "E", eValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("F")) {
                val result = replace(str, "F", fValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("G")) {
                val result = replace(str, "G", gValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("H")) {
                val result = replace(str, "H", hValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("I")) {
                val result = replace(str, "I", iValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
            if (str.contains("J")) {
                val result = replace(str, "J", jValue)
                if (result == null) {
                    return null
                } else {
                    str = result
                }
            }
        }


        // The substituted text is evaluated by CalculatorUtilKt.compute, whose result is returned
        // as is.
        return CalculatorUtilKt.compute(str)
    }

    /**
     * Replaces every occurrence of name in string with value. value must be an optional minus
     * sign, digits and an optional fraction; otherwise it returns null.
     */
    fun replace(string: String, name: String, value: String?): String? {
        var value = value
        // The regex accepts values such as "12", "-3" and "0.5" and rejects "1e3", "+5" and ".5",
        // so an invalid input stops the whole formula.
        if (!CheckEmptyUtilKt.isEmpty(value)) {
            val regex = "-?\\d+(\\.\\d+)?"
            if (value!!.matches(Regex(regex))) {

            } else {
                return null
            }
        } else {
            // An empty or null input counts as zero, so an untouched field contributes 0 instead
            // of failing the formula.
            value = "0"
        }

        // Replacement is literal and covers every occurrence; for example, "A+A" with A = "2"
        // becomes "2+2".
        return string.replace(name, value)
    }

}
