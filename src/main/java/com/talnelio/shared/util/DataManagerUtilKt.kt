/*
 * Returns the DataManagerImpl singleton, typed as DataManagerInterface.
 */
package com.talnelio.shared.util

object DataManagerUtilKt {
    fun get(): DataManagerInterface {
        return DataManagerImpl
    }
}
