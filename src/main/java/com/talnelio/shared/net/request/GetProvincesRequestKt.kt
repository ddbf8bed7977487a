/*
 * Province request body that adds no fields and sends only the common RequestKt fields.
 */
package com.talnelio.shared.net.request

import kotlinx.serialization.Serializable

@Serializable
class GetProvincesRequestKt : RequestKt() {

}
