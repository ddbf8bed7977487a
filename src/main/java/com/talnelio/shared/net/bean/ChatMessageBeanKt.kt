/*
 * Declares a kotlinx-serializable bean extending EntityBaseBeanKt, whose From, Target and message
 * properties are all nullable and start as null, so a missing key leaves its property null.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ChatMessageBeanKt:EntityBaseBeanKt() {
    var FromMember:Boolean?=null
    var FromStaff:Boolean?=null
    /**
     * Serialized under the key FromId, while every other property uses its own name as the key.
     */
    @SerialName("FromId") var fromId:String?=null
    var FromHeadImg:String?=null
    var FromEnterpriseId:String?=null
    var FromNames:String?=null
    var TargetType:Int?=null
    var Target:String?=null
    var TargetEnterpriseId:String?=null
    var FilePrefix:String?=null
    var MessageType:Int?=null
    var RowData:String?=null
    var ImKey:String?=null
    var MsgId:String?=null
    var Body:String?=null
    var SendType:Int?=null
}
