/*
 * Serializable request adding an amount, source and target ids, a target name, an order id and a
 * code to the inherited enterprise-info fields.
 */
package com.talnelio.shared.net.request.ea

@kotlinx.serialization.Serializable
class ReimbursementBySMSRequestKt : GetEnterpriseInfoRequestKt() {
    @kotlinx.serialization.SerialName("Amount") var amount: Double?=null
    @kotlinx.serialization.SerialName("FromId") var fromId: String?=null
    @kotlinx.serialization.SerialName("ToId") var toId: String?=null
    @kotlinx.serialization.SerialName("ToName") var toName: String?=null

    /**
     * Having no SerialName, this and SMSCode serialize under their Kotlin names, "bizOrderId" and
     * "SMSCode".
     */
    var bizOrderId: String?=null

    var SMSCode: String?=null
}
