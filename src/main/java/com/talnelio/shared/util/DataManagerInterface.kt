package com.talnelio.shared.util

interface DataManagerInterface{
    fun save(key: String, value: Any?)
    fun get(key: String): Any?

    fun getClientId():String?{
        // The safe cast gives null when the stored value is missing or is not a String, instead of
        // throwing.
        return get("ClientId") as? String
    }

    fun getEnterpriseId():String?{
        return get("EnterpriseId") as? String
    }

    fun getCertificateId():String?{
        return get("CertificateId") as? String
    }

    fun getDevice():String?{
        return get("Device") as? String
    }
}
