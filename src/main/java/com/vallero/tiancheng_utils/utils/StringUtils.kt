/*
 * Null-safe non-empty check, where text made only of whitespace still counts as not empty.
 */
package com.vallero.tiancheng_utils.utils

object StringUtils {
    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
