package com.talnelio.shared.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 持久化的键值存储: values are kept as strings in the application's SharedPreferences, so they
 * survive a restart.
 */
object EasyDataStore {
    private val preferences: SharedPreferences
        get() {
            // Finds the application through reflection each time, so callers pass no Context.
            val application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
            return application.getSharedPreferences("EasyDataStore", Context.MODE_PRIVATE)
        }

    fun putData(key: String, value: Any?) {
        // Values are stored by toString, and null removes the key. For example, putData("n", 5)
        // later reads back as "5".
        preferences.edit().putString(key, value?.toString()).apply()
    }

    fun getData(key: String, default: Any?): Any? {
        // Returns a String when the key is present, and default otherwise.
        return preferences.getString(key, null) ?: default
    }
}
