/*
 * Singleton object holding a formula calculator entry point, compute.
 */
package com.talnelio.shared.util

object CalculatorUtilKt {
    /**
     * 公式计算器
     *
     */
    fun compute(formula: String): String? {
        return null
    }
}
