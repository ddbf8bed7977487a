/*
 * A single-callback contract for showing a message, which must not be null.
 */
package com.talnelio.shared.interfaces

interface ViewInterfaceKt {
    fun toastMessage(msg: String)
}
