/*
 * Holds a file's name and title, read from capitalized keys.
 */
package com.talnelio.shared.net.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FileInfoBeanKt :BaseBeanKt(){
    /**
     * SerialName maps the wire key "Name" onto the lowercase property.
     */
    @SerialName("Name") var name: String? = null
    @SerialName("Title") var title: String? = null
}
