/*
 * Top-level accessor returning the CheckEmptyUtilKt singleton on every read.
 */
package com.talnelio.shared.util

val checkEmptyUtilKt: CheckEmptyUtilKt
  get() = CheckEmptyUtilKt
