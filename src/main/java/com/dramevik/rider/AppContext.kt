package com.dramevik.rider

import android.app.Application
import android.content.Context
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
        // 列表下拉刷新、上拉加载的头尾（SmartRefreshLayout 2.x 没有默认头尾，没有时刷新、加载不会触发）
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
