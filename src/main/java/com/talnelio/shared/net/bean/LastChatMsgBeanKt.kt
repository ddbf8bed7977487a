/*
 * Kotlinx-serializable holder whose declared properties are all nullable and default to null, so
 * JSON missing a key leaves that property null.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LastChatMsgBeanKt : EntityBaseBeanKt() {
    var ChatMessage:ChatMessageBeanKt?= null
    /**
     * Serialized under the key FromId; the other properties use their own names as keys.
     */
    @SerialName("FromId") var fromId:String? = null
    var FromEnterpriseId: String? = null
    var FromNames: String? = null
    var TargetType:Int? = null
    var Target:String? = null
    var TargetEnterpriseId:String? = null
    var MessageType:Int? = null
    var MsgId:String? = null
    var Body:String? = null
    var FriendInfo: IMUserBeanKt? = null
    var GroupInfo: GroupBeanKt? = null
}
