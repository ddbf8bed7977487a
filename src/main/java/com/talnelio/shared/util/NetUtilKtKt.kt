/*
 * Top-level accessor returning the NetUtilKt singleton.
 */
package com.talnelio.shared.util

val netUtilKt get() = NetUtilKt
