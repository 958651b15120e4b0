/*
 * Sets up the application when it starts: it publishes itself through two static lateinit fields
 * and then initialises several helper libraries in onCreate. The companion's init block runs once,
 * when AppContext is first loaded and so before any onCreate. It registers default refresh header
 * and footer creators that every SmartRefreshLayout then uses.
 */
package com.dramevik.rider

import android.app.Application
import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import zenbemex.base.BaseApp

class AppContext : BaseApp() {

    companion object {
        /**
         * Reading this before onCreate has assigned it throws
         * UninitializedPropertyAccessException, since it is lateinit.
         */
        lateinit var context: Context

        lateinit var mApplication: Application

        init {
            // SmartRefreshLayout 1.x gave every layout a header and footer; 2.x has none unless set, and a
            // refresh without a header never finishes (setNoMoreData while refreshing recurses).
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }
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
