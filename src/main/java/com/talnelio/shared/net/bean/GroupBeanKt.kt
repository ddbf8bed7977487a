/*
 * Models a group record for kotlinx.serialization, with its admins, members, owner, last message
 * and nested child groups. Each property declared here has a default, so an absent key leaves that
 * default in place instead of failing decoding.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class GroupBeanKt : BaseBeanKt() {
    var Deleted: Boolean? = null

    var Disabled: Boolean? = null
    var IsAllMemberGroup: Boolean? = null
    var CreateOn: String? = null
    var CreateBy: String? = null
    var UpdateOn: String? = null
    var UpdateBy: String? = null
    var DeleteOn: String? = null
    var DeleteBy: String? = null
    var WildType: Int? = null

    /**
     * SerialName keeps the capitalized key "Number" in the serialized form for this lowercase
     * property; properties without a SerialName use their own name as the key.
     */
    @SerialName("Number") var number: Int? = null
    @SerialName("NumberString") var numberString: String? = null

    @SerialName("GroupName") var groupName: String? = null
    var GroupNumber: String? = null
    @SerialName("GroupType") var groupType: Int? = null
    var CreatorId: String? = null
    var OwnerId: String? = null
    var IsPart: Boolean? = null
    var PartType: Int? = null
    var GroupHeadImg: String? = null
    var GroupInfo: String? = null

    var LastMsg: LastChatMsgBeanKt? = null
    var ParentEnterpriseId: String? = null

    @SerialName("EnterpriseInfo") var enterpriseInfo: IMInfoBeanKt? = null
    @SerialName("AdminUserIds") var adminUserIds: MutableList<String?>? = null
    @SerialName("MemberIds") var memberIds: MutableList<String?>? = null

    /**
     * Unlike the other properties this defaults to false rather than null, and with no SerialName
     * its key is "showChild".
     */
    var showChild: Boolean? = false

    var AdminUsers: MutableList<IMUserBeanKt?>? = null
    @SerialName("Members") var members: MutableList<IMUserBeanKt?>? = null
    var Creator: IMUserBeanKt? = null
    var Owner: IMUserBeanKt? = null
    var CreateEnterprise: IMUserBeanKt? = null
    /**
     * Both Children and groups hold GroupBeanKt, so a group can nest further groups to any depth.
     */
    var Children: MutableList<GroupBeanKt>? = null
    var groups: MutableList<GroupBeanKt>? = null
    var Relation: UserRelationBeanKt? = null
    var NotAllowMemberInvite: Boolean? = null
    var NotAllowJoinFree: Boolean? = null
    var NotAllowSay: Boolean? = null
    var CanNotSearch: Boolean? = null
    var SilenceUserIds: MutableList<String?>? = null
    @SerialName("ContactRemarks") var contactRemarks: MutableList<ContactRemarkBeanKt?>? = null
}
