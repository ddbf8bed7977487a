/*
 * Returns the shared ConfigUtilKt object through a top-level getConfig function.
 */
package com.talnelio.configutilkt

private val config = ConfigUtilKt

fun getConfig(): ConfigUtilKt
{
    return config
}
