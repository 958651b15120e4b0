/*
 * Opens the named private preferences file once and reads integers from it, returning defValue
 * when a key is absent.
 */
package zenbemex.fontsliderbar

import android.content.Context

/**
 * 字体大小设置的本地存储
 */
class PreferencesHelper(context: Context, name: String) {
    private val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getValueInt(key: String, defValue: Int): Int = preferences.getInt(key, defValue)
}
