/*
 * Singleton exposing an open function that accepts an IntentInterfaceKt.
 */
package com.talnelio.shared.util

import com.talnelio.shared.interfaces.IntentInterfaceKt

object IntentUtilKt {
    fun open(intent: IntentInterfaceKt){
    }
}
