/*
 * Serializable request that adds no fields, so it carries only what it inherits from RequestKt.
 */
package com.talnelio.shared.net.request

import kotlinx.serialization.Serializable

@Serializable
class SignContractRequestKt() : RequestKt()
