/*
 * Supplies the startup work for the base initializer: addTask runs the user check.
 */
package com.dramevik.rider.utils.initer

import android.content.Context

class AppDataIniter(context: Context) : DataIniter(context) {

    override fun addTask() {
        checkUser()
    }

    private fun checkUser() {

    }

    fun initUserData() {
    }
}
