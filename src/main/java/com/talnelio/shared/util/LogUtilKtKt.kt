/*
 * Top-level log accessor returning the LogUtilKt object.
 */
package com.talnelio.shared.util

val log get() = LogUtilKt
