/*
 * Saves and reads single values in one private preferences file through BaseApp.context. put picks
 * the typed setter from the value's runtime type, and get picks the getter from the default's
 * type, so a reader must pass a default of the same type the value was saved with.
 */
package com.peltenor.baseutil.utils

import android.content.Context
import com.peltenor.baseutil.BaseApp

/**
 * SharedPreferences 存取，取值类型由默认值决定
 */
object SPUtil {
    private const val FILE_NAME = "share_data"

    private fun preferences() = BaseApp.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun put(key: String, value: Any) {
        val editor = preferences().edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        editor.apply()
    }

    fun get(key: String, default: Any): Any? {
        val sp = preferences()
        // Reading a key saved under a different type makes SharedPreferences throw
        // ClassCastException.
        return when (default) {
            is String -> sp.getString(key, default)
            is Int -> sp.getInt(key, default)
            is Boolean -> sp.getBoolean(key, default)
            is Float -> sp.getFloat(key, default)
            is Long -> sp.getLong(key, default)
            else -> null
        }
    }

    fun remove(key: String) {
        preferences().edit().remove(key).apply()
    }
}
