/*
 * Holds one conversation record for kotlinx.serialization: every property is nullable with a null
 * default, so a key missing from the payload leaves that property null.
 */
package com.talnelio.shared.net.bean.user

import com.talnelio.shared.net.bean.BaseBeanKt
import com.talnelio.shared.net.bean.ChatMessageBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ConversationBeanKt: BaseBeanKt() {
    var ConversationId:String?=null
    var IdentityID:String?=null
    var Deleted:Boolean?=null
    var Disabled:Boolean?=null

    /**
     * 创建时间
     */
    var CreateOn:String?=null
    var CreateBy:String?=null
    /**
     * The lowercase property reads and writes the JSON key "FromId". TargetId and Type are mapped
     * the same way.
     */
    @SerialName("FromId") var fromId:String?=null
    var FromName:String?=null
    var FromHeadImg:String?=null
    @SerialName("TargetId") var targetId:String?=null
    var TargetName:String?=null
    var UpdateOn:String?=null
    var UpdateBy:String?=null

    /**
     * 头像
     */
    var TargetHeadImg:String?=null

    @SerialName("Type") var type:Int?=null
    var DeleteOn:String?=null
    var DeleteBy:String?=null

    /**
     * The latest message is decoded as a nested ChatMessageBeanKt object.
     */
    var LastMsg: ChatMessageBeanKt? = null
}
