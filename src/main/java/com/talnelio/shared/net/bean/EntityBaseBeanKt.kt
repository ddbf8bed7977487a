/*
 * Adds delete and disable flags plus audit fields to the base bean; every property has an
 * initializer, so a missing key keeps its default (false for flags, null for dates and user ids).
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

/**
 * The class is open, so other serializable beans can extend it and inherit these fields.
 */
@Serializable
open class EntityBaseBeanKt: BaseBeanKt() {
//    删除状态
    var Deleted: Boolean? = false
//    禁用状态
    var Disabled: Boolean? = false

//    创建日期
    var CreateOn: String? = null
//    创建人Id
    var CreateBy: String? = null
//    修改日期
    var UpdateOn: String? = null
//    修改人Id
    var UpdateBy: String? = null
//    删除日期
    var DeleteOn: String? = null
//    删除人Id
    var DeleteBy: String? = null
}
