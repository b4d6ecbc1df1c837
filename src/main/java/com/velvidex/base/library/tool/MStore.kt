/*
 * Reads and writes the private SharedPreferences file "m_store" through the application context,
 * which is fetched again on every call. Writes use apply(): a later read in the same process sees
 * the new value at once, while saving to disk happens in the background.
 */
package com.velvidex.base.library.tool

import android.content.Context
import android.content.SharedPreferences
import com.velvidex.base.business.base.BaseApp

object MStore {
    private val sp: SharedPreferences
        get() = BaseApp.instance.getSharedPreferences("m_store", Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int = 0): Int = sp.getInt(key, def)

    /**
     * If the stored value is null, the given default is returned in its place.
     */
    fun getString(key: String, def: String = ""): String = sp.getString(key, def) ?: def

    fun getBoolean(key: String, def: Boolean = false): Boolean = sp.getBoolean(key, def)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun clearAll() = sp.edit().clear().apply()
}
