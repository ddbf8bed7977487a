/*
 * Top-level accessor returning the IntentUtilKt object.
 */
package com.talnelio.shared.util

val intentUtil get() = IntentUtilKt
