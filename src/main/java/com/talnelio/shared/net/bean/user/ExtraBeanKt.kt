/*
 * Holds one serializable message record: conversation, sender, target, message type, key,
 * keywords, time and send status.
 */
package com.talnelio.shared.net.bean.user

import com.talnelio.shared.net.bean.BaseBeanKt
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ExtraBeanKt: BaseBeanKt() {
    var ConversationId:String?=null
    /**
     * SerialName keeps the JSON key as FromId, matching the other capitalized property names used
     * directly as keys.
     */
    @SerialName("FromId") var fromId:String?=null
    var FromName:String?=null
    var FromHeadImg:String?=null
    var FromCertifyId:String?=null
    var FromCertifyName:String?=null
    var FromCertifyHeadImg:String?= null
    @SerialName("TargetId") var targetId:String?=null
    var TargetName:String?=null
    var TargetHeadImg:String?=null
    /**
     * A missing key leaves these Int fields at 0.
     */
    var TargetType:Int=0
    var GType:Int=0
    var MessageType:Int=0
    var ImKey:String?=null
    var Keywords:String?=null
    var MsgTime:String?=null
    var SendStatus:Int=0
}
