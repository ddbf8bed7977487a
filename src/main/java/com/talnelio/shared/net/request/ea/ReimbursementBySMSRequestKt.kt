package com.talnelio.shared.net.request.ea

/**
 * Serialized with kotlinx.serialization; every field defaults to null, so unset values are left
 * out or sent as null.
 */
@kotlinx.serialization.Serializable
class ReimbursementBySMSRequestKt : GetEnterpriseInfoRequestKt() {
    var Amount: Double?=null
    var FromId: String?=null
    var ToId: String?=null
    var ToName: String?=null

    var bizOrderId: String?=null

    var SMSCode: String?=null
}
