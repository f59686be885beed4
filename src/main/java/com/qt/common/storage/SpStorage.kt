/*
 * Reads and writes strings in one private preferences file; the file is fetched through
 * AppConfig's app context on every call, so it works from any thread once AppConfig holds a
 * context.
 */
package com.qt.common.storage

import android.content.Context
import android.content.SharedPreferences
import app.config.AppConfig

/**
 * Key-value storage of the common module in its own SharedPreferences file.
 */
object SpStorage {

    private const val PREFS_NAME = "qt_common_sp"

    private fun prefs(): SharedPreferences =
        AppConfig.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String, defValue: String?): String? = prefs().getString(key, defValue)

    @JvmStatic
    fun putString(key: String, value: String?) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs().edit().putString(key, value).apply()
    }
}
