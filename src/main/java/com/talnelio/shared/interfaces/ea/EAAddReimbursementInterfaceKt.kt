/*
 * Declares the callback contract between shared logic and a reimbursement form screen. It extends
 * BaseInterfaceKt, so an implementer must also supply the event, toast, close and refresh
 * callbacks. Most fields come as a setter that fills a widget and a getter that reads its current
 * value back, grouped into numbered or lettered slots: three select items, ten number inputs A to
 * J, two text inputs, four image items and three radio items. Every getter returns a non-null type
 * while many setters accept null, so an implementer decides what a null argument leaves on screen.
 */
package com.talnelio.shared.interfaces.ea

import com.talnelio.shared.interfaces.BaseInterfaceKt
import com.talnelio.shared.net.bean.ea.ReimbursementItemBeanKt

interface EAAddReimbursementInterfaceKt : BaseInterfaceKt {

    fun KTSetFirstCategoryName(v: String?)

    /**
     * The explanation is set from String? but read back as a non-null String.
     */
    fun KTGetExplain(): String
    fun KTSetExplain(v: String?)

    fun KTGetSendCode(): String
    /**
     * These are four separate Boolean flags, not one choice, and each is paired by name with a
     * KTCheck method below.
     */
    fun KTGetAgree(): Boolean
    fun KTGetClear(): Boolean
    fun KTGetNotAgree(): Boolean
    fun KTGetNotClear(): Boolean
    fun KTGetReimbursementOn(): String
    /**
     * This is the non-null read side of KTSetNotAgreeRemark, whose setter accepts null.
     */
    fun KTGetNotAgreeRemark(): String

    fun KTShowPayView()
    fun KTGetPCDName(): String
    /**
     * Province, city and district IDs are plain Int with no nullable form, so an unset region
     * still needs an Int value agreed with the caller.
     */
    fun KTGetProvinceID(): Int
    fun KTGetCityID(): Int
    fun KTGetDistrictID(): Int

    fun KTCheckAgree()
    fun KTCheckClear()
    fun KTCheckNotAgree()
    fun KTCheckNotClear()

    /**
     * Each of the three select slots is configured from a ReimbursementItemBeanKt, then exchanges
     * its value as a non-null String in both directions.
     */
    fun KTSetSelectItemView1(bean: ReimbursementItemBeanKt)
    fun KTGetSelectItemValue1(): String
    fun KTSetSelectItemValue1(v: String)

    fun KTSetSelectItemView2(bean: ReimbursementItemBeanKt)
    fun KTGetSelectItemValue2(): String
    fun KTSetSelectItemValue2(v: String)

    fun KTSetSelectItemView3(bean: ReimbursementItemBeanKt)
    fun KTGetSelectItemValue3(): String
    fun KTSetSelectItemValue3(v: String)

    /**
     * All ten number-input slots share one shape: value and warn are required, key may be null,
     * and the value is read back as a String rather than a number.
     */
    fun KTSetNumberInputItemViewA(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueA(): String

    fun KTSetNumberInputItemViewB(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueB(): String

    fun KTSetNumberInputItemViewC(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueC(): String

    fun KTSetNumberInputItemViewD(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueD(): String

    fun KTSetNumberInputItemViewE(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueE(): String

    fun KTSetNumberInputItemViewF(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueF(): String

    fun KTSetNumberInputItemViewG(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueG(): String

    fun KTSetNumberInputItemViewH(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueH(): String

    fun KTSetNumberInputItemViewI(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueI(): String

    fun KTSetNumberInputItemViewJ(value: String, warn: String, key: String?)
    fun KTGetNumberInputItemValueJ(): String

    fun KTSetStatus(v: String)
    fun KTSetProvinceID(v: Int)
    fun KTSetCityID(v: Int)
    fun KTSetDistrictID(v: Int)
    fun KTSetPCDName(v: String)

    fun KTSetToday(v: String)
    /**
     * Totals are pushed as Double, unlike the String-valued number inputs.
     */
    fun KTSetTotalAmount(v: Double)
    fun KTSetClearAmount(v: Double)
    fun KTSetNumber(v: String)
    fun KTSetCreateBy(v: String)

    /**
     * The four stat slots differ in shape. Slots 1 and 2 take key, warn and value, slot 3 takes
     * only a non-null key and slot 4 only a nullable key. Values are set for slots 1 to 3 but only
     * read for slot 4.
     */
    fun KTSetStatItemView1(key: String, warn: String, value: String)
    fun KTSetStatItemView2(key: String, warn: String, value: String)
    fun KTSetStatItemView3(key: String)
    fun KTSetStatItemView4(key: String?)

    fun KTSetStatItemValue1(v: String?)
    fun KTSetStatItemValue2(v: String?)
    fun KTSetStatItemValue3(v: String?)
    fun KTGetStatItemValue4(): String

    /**
     * Shows payment details from four required strings; the KTGetPayInfo flags, the unclear amount
     * getter and KTClosePayInfo are named for the same pay info.
     */
    fun KTShowPayInfo(
        amount: String,
        fee: String,
        bank: String,
        account: String
    )

    fun KTGetPayInfoClear(): Boolean
    fun KTGetPayInfoNotClear(): Boolean
    fun KTClosePayInfo()
    fun KTGetPayInfoUnClearAmount(): String
    fun KTShowPayInfoClearAlert(title: String, msg: String)

    fun KTShowClearAlert(title: String, msg: String)

    /**
     * The applicant and account setters accept null, but their getters return a non-null String.
     */
    fun KTSetApplyUser(v: String?)
    fun KTSetApplyUserNumber(v: String?)
    fun KTSetAccountId(v: String?)
    fun KTSetCompanyInfo(v: String)

    fun KTGetApplyUser(): String
    fun KTGetApplyUserNumber(): String
    fun KTGetAccountId(): String

    /**
     * Only the warning text may be null for the two text inputs.
     */
    fun KTSetTextInputItemView1(key: String, warn: String?)
    fun KTSetTextInputItemView2(key: String, warn: String?)
    fun KTGetTextInputItemValue1(): String
    fun KTGetTextInputItemValue2(): String


    fun KTVountDownTime()
    fun KTShowVerifyAlert(title: String, msg: String)

    fun KTSetEAImageView1(key: String, warn: String)
    fun KTSetEAImageView2(key: String, warn: String)
    fun KTSetEAImageView3(key: String, warn: String)
    fun KTSetEAImageView4(key: String, warn: String)

    fun KTGetEAImageValue1(): String
    fun KTGetEAImageValue2(): String
    fun KTGetEAImageValue3(): String
    fun KTGetEAImageValue4(): String

    /**
     * Each radio slot is configured from a bean plus a title and a value, and exposes two Boolean
     * options, each with its own KTCheckRadioItemView call.
     */
    fun KTSetRadioItemView1(bean: ReimbursementItemBeanKt, title: String, value: String)
    fun KTGetRadioItemView1Value1(): Boolean
    fun KTGetRadioItemView1Value2(): Boolean

    fun KTSetRadioItemView2(bean: ReimbursementItemBeanKt, title: String, value: String)
    fun KTGetRadioItemView2Value1(): Boolean
    fun KTGetRadioItemView2Value2(): Boolean

    fun KTSetRadioItemView3(bean: ReimbursementItemBeanKt, title: String, value: String)
    fun KTGetRadioItemView3Value1(): Boolean
    fun KTGetRadioItemView3Value2(): Boolean

    fun KTCheckRadioItemView1Value1()
    fun KTCheckRadioItemView1Value2()
    fun KTCheckRadioItemView2Value1()
    fun KTCheckRadioItemView2Value2()
    fun KTCheckRadioItemView3Value1()
    fun KTCheckRadioItemView3Value2()

    fun KTSetNotAgreeRemark(v: String?)
}
