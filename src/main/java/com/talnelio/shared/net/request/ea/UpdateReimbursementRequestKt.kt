/*
 * Serializable request sending one reimbursement bean under the key "Data", along with the
 * inherited enterprise-info fields.
 */
package com.talnelio.shared.net.request.ea

import com.talnelio.shared.net.bean.ea.GetReimbursementBeanKt

@kotlinx.serialization.Serializable
class UpdateReimbursementRequestKt : GetEnterpriseInfoRequestKt() {
    @kotlinx.serialization.SerialName("Data") var data: GetReimbursementBeanKt? = null
}
