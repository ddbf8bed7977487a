/*
 * Key-value storage contract whose default properties read fixed keys, giving null when the stored
 * value is absent or not a String.
 */
package com.talnelio.shared.util

interface DataManagerInterface{
    fun save(key: String, value: Any?)
    operator fun get(key: String): Any?

    val clientId:String? get(){
        return get("ClientId") as? String
    }

    val enterpriseId:String? get(){
        return get("EnterpriseId") as? String
    }

    val certificateId:String? get(){
        return get("CertificateId") as? String
    }

    val device:String? get(){
        return get("Device") as? String
    }
}
