/*
 * Implements DataManagerInterface by writing and reading values in EasyDataStore, and reads pass
 * null as the default.
 */
package com.talnelio.shared.util

object DataManagerImpl:DataManagerInterface {
    override fun save(key: String, value: Any?) {
        EasyDataStore.putData(key,value)
    }

    override fun get(key: String): Any? {
        return EasyDataStore.getData(key,null)
    }

}
