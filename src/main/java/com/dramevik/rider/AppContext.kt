package com.dramevik.rider

import android.app.Application
import android.content.Context
import zenbemex.base.BaseApp

class AppContext : BaseApp() {

    companion object {
        lateinit var context: Context

        lateinit var mApplication: Application
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        mApplication = this
        initContext(this)
        com.peltenor.baseutil.BaseApp.init(this)
        // utilcode's manifest provider does this at start in a merged build: ToastUtils/ActivityUtils work on this app.
        com.blankj.utilcode.util.Utils.init(this)
    }
}
