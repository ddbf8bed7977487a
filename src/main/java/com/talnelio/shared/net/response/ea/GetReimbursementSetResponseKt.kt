/*
 * Serializable response for a reimbursement set, mapping the JSON "Result" field onto
 * GetReimbursementSetBeanKt.
 */
package com.talnelio.shared.net.response.ea

import com.talnelio.shared.net.bean.ea.GetReimbursementSetBeanKt
import com.talnelio.shared.net.response.ResponseKt

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result defaults to null, so a payload without it still deserializes.
 */
@Serializable
class GetReimbursementSetResponseKt: ResponseKt(){
    //响应 数据集指定Response
    @SerialName("Result") var result: GetReimbursementSetBeanKt?=null//返回的数据集对象

}
