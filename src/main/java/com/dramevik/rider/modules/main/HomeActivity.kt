/*
 * Hosts the rider's main screen. Four fragments are added once to one container, and only the one
 * matching the selected TabLayout tab is shown. Order-list fragments report their task counts back
 * into their tab titles. loadData starts location updates into currentLocation, binds
 * UploadLocationService, caches the signing state and stores the base settings fetched over HTTP.
 * The working flag is set by showStatus and decides whether the bound service uploads, and
 * onServiceConnected also applies it because binding is asynchronous. onDestroy reads the lateinit
 * locationUtil, so loadData must have run before the activity is destroyed.
 */
package com.dramevik.rider.modules.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import com.amap.api.location.AMapLocation
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.main.entity.BaseSettingEntity
import com.dramevik.rider.modules.main.entity.QsStatus
import com.dramevik.rider.modules.main.entity.WorkingStateEnum
import com.dramevik.rider.modules.order.OrderListFragment
import com.dramevik.rider.modules.order.TaskCenterFragment
import com.dramevik.rider.modules.order.TaskWaitGetFragment
import com.dramevik.rider.modules.order.TaskWaitSendFragment
import com.dramevik.rider.modules.service.UploadLocationService
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.LocationTransUtil
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.fragment.BaseVmFragment
import zenbemex.base.viewmodel.BaseViewModel

/**
 * 首页：任务大厅、待取货、配送中、我的
 */
class HomeActivity : BaseVmActivity<BaseViewModel>() {
    /**
     * Null until the first location callback arrives, then replaced by each newer fix.
     */
    var currentLocation: AMapLocation? = null

    /**
     * Tab titles in the same order as fragments, because taskNumCallBack and onTabSelected both
     * use a fragment's list index as its tab position.
     */
    private val titles = listOf("任务大厅", "待取货", "配送中", "我的")
    /**
     * Created once per activity instance, and their positions match the tab positions.
     */
    private val fragments = listOf<Fragment>(
        TaskCenterFragment.newInstance(),
        TaskWaitSendFragment.newInstance(),
        TaskWaitGetFragment.newInstance(),
        MineFragment.newInstance()
    )
    private lateinit var locationUtil: LocationTransUtil
    private var uploadService: UploadLocationService? = null
    /**
     * The last working state that was applied. It starts false, so uploading begins only after
     * showStatus reports the on-duty value.
     */
    private var working = false

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            uploadService = (service as UploadLocationService.LocationBinder).getService()
            // Covers the case where showStatus switched to working before binding finished, when
            // uploadService was still null and its start call was skipped.
            if (working) uploadService?.start()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            uploadService = null
        }
    }

    // Shows the task count of an order fragment in its tab title
    private val taskNumCallBack = { fragment: BaseVmFragment<BaseViewModel>, num: Int ->
        val index = fragments.indexOf(fragment)
        findViewById<TabLayout>(R.id.home_tab_layout).getTabAt(index)?.text = "${titles[index]}($num)"
    }

    override fun layoutId(): Int {
        return R.layout.activity_home
    }

    override fun useTitleBar(): Boolean {
        return false
    }

    /**
     * Adds every fragment and hides it, then shows only the first. Later tab switches just toggle
     * visibility, so the fragments are not recreated.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach {
            (it as? OrderListFragment<*>)?.onGetTaskNum(taskNumCallBack)
            // Each fragment is hidden in the same transaction, so only fragments[0] is visible
            // after the show below.
            transaction.add(R.id.home_container, it).hide(it)
        }
        transaction.show(fragments[0]).commit()
        val tabLayout = findViewById<TabLayout>(R.id.home_tab_layout)
        // Tabs are added in the order of titles, so a tab's position indexes fragments directly.
        titles.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
    }

    override fun setListener() {
        findViewById<TabLayout>(R.id.home_tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val transaction = supportFragmentManager.beginTransaction()
                // Hides every fragment and then shows the selected one, for example tab 2 shows
                // fragments[2], so there is no need to remember which fragment was visible.
                fragments.forEach { transaction.hide(it) }
                transaction.show(fragments[tab.position]).commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    override fun loadData() {
        locationUtil = LocationTransUtil(this)
        // Every callback overwrites the field, so only the newest location is kept.
        locationUtil.getLocation { currentLocation = it }
        // BIND_AUTO_CREATE creates the service if needed. uploadService stays null until
        // onServiceConnected runs.
        bindService(Intent(this, UploadLocationService::class.java), connection, Context.BIND_AUTO_CREATE)
        // 缓存签约状态，押金、保险跳转前要检查
        TLCheckUtil.loadTLSignState(null)
        // The response is parsed with a TypeToken so Gson keeps the generic type
        // RequestBean<BaseSettingEntity>. Settings are saved only when data is non-null; otherwise
        // the cached settings stay as they were.
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/BaseSetting"
            success = {
                val bean = Gson().fromJson<RequestBean<BaseSettingEntity>>(
                    it,
                    object : TypeToken<RequestBean<BaseSettingEntity>>() {}.type
                )
                bean.data?.let { setting -> DataUtils.saveBaseSetting(setting) }
            }
        }
    }

    /**
     * 骑手状态变化：在岗时上传位置，休息时停止
     */
    fun showStatus(qsStatus: QsStatus) {
        val isWorking = WorkingStateEnum.在岗.equalsStr(qsStatus.IsWorking)
        // Repeated reports of the same state do nothing, so start or stop is called only when the
        // state changes.
        if (isWorking == working) return
        working = isWorking
        // If the service is not bound yet the call is skipped, and onServiceConnected applies
        // working once it binds.
        if (working) uploadService?.start() else uploadService?.stop()
    }

    /**
     * 订单状态变化后刷新各订单列表
     */
    fun refreshAllFragmentData() {
        fragments.forEach {
            // Fragments not yet added are skipped, and non-order fragments such as the last one
            // fall out at the cast.
            if (it.isAdded) (it as? OrderListFragment<*>)?.requestData(true)
        }
    }

    /**
     * Stops and releases location updates, then unbinds the connection bound in loadData, all
     * before super.onDestroy.
     */
    override fun onDestroy() {
        locationUtil.stopLocation()
        locationUtil.onDestroy()
        unbindService(connection)
        super.onDestroy()
    }
}
