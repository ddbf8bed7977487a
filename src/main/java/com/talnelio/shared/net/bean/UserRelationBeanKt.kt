/*
 * Serializable set of nullable friend, blacklist and group-role flags, extending BaseBeanKt.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

@Serializable
class UserRelationBeanKt: BaseBeanKt() {

    /**
     * Each flag defaults to null, so a key absent from decoded data stays null rather than false.
     */
    var IsFriend: Boolean? = null// 是否是好友
    var IsContact: Boolean? = null
    var InBlacklist: Boolean? = null//是否在黑名单

    var IsMember: Boolean? = null//是否是群成员
    var IsAdmin: Boolean? = null//是否是群管理员
    var IsOwner: Boolean? = null//是否是群主
    var IsParentAdmin: Boolean? = null//是否是父群的管理员
    var IsParentOwner: Boolean? = null//是否是父群的群主

    /**
     * Stored on its own; nothing here derives it from IsAdmin or IsOwner.
     */
    var Managed: Boolean? = null//是否是管理员或者群主


}
