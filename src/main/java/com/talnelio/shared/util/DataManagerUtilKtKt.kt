/*
 * Top-level accessor returning the DataManagerUtilKt object.
 */
package com.talnelio.shared.util

val dataManagerUtilInstance get() = DataManagerUtilKt
