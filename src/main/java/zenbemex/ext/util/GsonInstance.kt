/*
 * One Gson shared by the whole process, created on the first getInstance call through Kotlin's
 * synchronized lazy.
 */
package zenbemex.ext.util

import com.google.gson.Gson

class GsonInstance private constructor() {
    val gson = Gson()

    companion object {
        private val sInstance by lazy { GsonInstance() }

        fun getInstance() = sInstance
    }
}
