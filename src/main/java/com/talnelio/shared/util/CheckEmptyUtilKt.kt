/*
 * Null-safe emptiness checks, where null counts as empty for strings and lists, and one string
 * check ignores surrounding whitespace.
 */
package com.talnelio.shared.util

object CheckEmptyUtilKt {
    /**
     * 判断String 是否为空(不做trim处理)
     * true:为空 false:不为空
     */
    fun isEmpty(value: String?): Boolean {
        if (null == value) {
            return true
        }
        return value.length == 0
    }

    /**
     * 判断String 是否为空(trim之后再判断)
     * true:为空 false:不为空
     */
    fun isEmptyForTrim(value: String?): Boolean {
        if (null == value) {
            return true
        }
        // So a string of only spaces counts as empty here but not in isEmpty.
        return value.trim().isEmpty()
    }

    fun <T> isEmpty(values: List<T>?): Boolean {
        if (null == values) {
            return true
        }
        return values.size == 0
    }
}
