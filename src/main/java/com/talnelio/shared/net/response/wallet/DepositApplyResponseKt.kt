/*
 * Carries the deposit reply's fields on top of ResponseKt; each field is nullable and stays null
 * when absent from the JSON.
 */
package com.talnelio.shared.net.response.wallet

import com.talnelio.shared.net.response.ResponseKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 充值申请
 */
@Serializable
class DepositApplyResponseKt :ResponseKt(){

    /**
     * The JSON key is Bill_no; the other fields use their property names as keys.
     */
    @SerialName("Bill_no") var bill_no:String?=null//订单号
    var App_id:String?=null//商户号
    var App_Title:String?=null//商户名
    var Channel:String?=null//渠道
}
