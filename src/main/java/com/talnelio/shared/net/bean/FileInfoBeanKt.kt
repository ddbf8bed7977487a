package com.talnelio.shared.net.bean

import kotlinx.serialization.Serializable

/**
 * Both fields are nullable and default to null when absent.
 */
@Serializable
class FileInfoBeanKt :BaseBeanKt(){
    var Name: String? = null
    var Title: String? = null
}
