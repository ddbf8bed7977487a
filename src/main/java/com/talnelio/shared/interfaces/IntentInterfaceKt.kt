/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.talnelio.shared.interfaces

interface IntentInterfaceKt {
}
