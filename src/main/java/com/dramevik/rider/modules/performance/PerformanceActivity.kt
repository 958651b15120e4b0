/*
 * Shows a rider's performance figures: a list of per-day summary entries becomes one tab each, and
 * the detailed figures for the chosen day fill the data-bound layout. requestTabs posts today's
 * date, stores the returned list reversed in tabs, rebuilds the tabs from it and selects the last
 * one. Selecting a tab, picking a date or pulling to refresh all lead to requestDetailData, which
 * binds the result to mDatabind.per and the progress bar. The year, month and day fields hold the
 * date shown in the picker, with a 1-based month. They start at today in initData and change only
 * when a date is picked.
 */
package com.dramevik.rider.modules.performance

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityPerformanceBinding
import com.dramevik.rider.modules.performance.entity.MyPerTabEntity
import com.dramevik.rider.modules.performance.entity.MyPerformanceEntity
import com.dramevik.rider.widgets.EmptyView
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.util.Calendar

class PerformanceActivity : BaseVmDbActivity<BaseViewModel, ActivityPerformanceBinding>() {

    private var titles = mutableListOf("今日", "本周", "本月")

    /**
     * Holds the list in the same order as the tabs, so a tab position indexes straight into it. It
     * is null until the first successful load.
     */
    var tabs: List<MyPerTabEntity>? = null

    /** 当前显示的年月日 */
    var year = 0
    var month = 0
    var day = 0

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("我的业绩")
        setTitleBarRight("月度统计")
        initFragment()
    }

    override fun loadData() {
        requestTabs()
    }

    override fun initData() {
        super.initData()
        val calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so March reads 2 and is stored as 3. onSelectDate
        // subtracts the 1 again before handing the value back to Calendar.
        month = calendar.get(Calendar.MONTH) + 1
        day = calendar.get(Calendar.DATE)
    }

    override fun setListener() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            requestTabs()
        }
        setTitleBarRightClick{
            // The right title bar action opens the monthly statistics screen.
            startActivity(Intent(this,MounthPerformanceActivity::class.java))
        }

        findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition
                // Guards against a selection arriving before tabs is loaded: a null list counts as
                // size 0, so the handler returns.
                if (index >= (tabs?.size ?: 0)) return
                val entity = tabs?.get(index)
                entity?.let {
                    requestDetailData(it.IYear.toInt(), it.IMonth.toInt(), it.IDay.toInt())
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    private fun requestTabs() {
        val calendar = Calendar.getInstance()
        // These locals shadow the fields, so the tab list is always requested for the real current
        // date, not the date picked last.
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DATE)

        val builder = FormBody.Builder()
        builder.add("Year", "$year")
        builder.add("Month", "$month")
        builder.add("Day", "$day")

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/MyPerformanceList"
            parameterBody = builder
            success = {
                findViewById<EmptyView>(R.id.emptyView).visibility = View.GONE
                val result = Gson().fromJson<RequestBean<List<MyPerTabEntity>>>(
                    it,
                    object : TypeToken<RequestBean<List<MyPerTabEntity>>>() {}.type
                ).data
                result?.reversed()?.let { newData ->
                    this@PerformanceActivity.tabs = newData
                    // Drop the tabs of an earlier load so a refresh doesn't append duplicates
                    findViewById<TabLayout>(R.id.tab_layout).removeAllTabs()
                    // The loop runs over the reversed list. If the server returns [A, B, C], the
                    // tabs read C, B, A and the last tab, A, is selected.
                    for ((index, data) in newData.withIndex()) {
                        val tab: TabLayout.Tab =
                            findViewById<TabLayout>(R.id.tab_layout).newTab()
                        // Each tab shows the date and weekday on one line and the order count on
                        // the next, such as "<Date> <Week>\nN单".
                        tab.text = "${data.Date} ${data.Week}\n${data.BillQty}单"
                        // Added unselected, so only the last tab's selection below loads details.
                        findViewById<TabLayout>(R.id.tab_layout).addTab(tab, false)

                        if (index == newData.size - 1) {
                            // The selection is posted so that it runs after the TabLayout has laid
                            // out the tabs just added.
                            findViewById<TabLayout>(R.id.tab_layout).post {
                                findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)?.select()
                            }
                            data.let { tabData ->
                                requestDetailData(
                                    tabData.IYear.toInt(),
                                    tabData.IMonth.toInt(),
                                    tabData.IDay.toInt()
                                )
                            }
                        }
                    }
                }

            }
            // On failure the empty view is shown in its error state, and a later successful load
            // hides it again.
            fail = {
                findViewById<EmptyView>(R.id.emptyView).showState(true)
                findViewById<EmptyView>(R.id.emptyView).visibility = View.VISIBLE
            }
            // Ends the pull-to-refresh animation started by the refresh listener.
            complete = {
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            }
        }

    }

    /**
     * Posts one date and binds the returned performance entity to the layout through
     * mDatabind.per. It gives no fail handler, so a failed request leaves the previous figures on
     * screen.
     */
    fun requestDetailData(year: Int, month: Int, day: Int) {
        val builder = FormBody.Builder()
        builder.add("Year", "$year")
        builder.add("Month", "$month")
        builder.add("Day", "$day")
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/MyPerformance"
            parameterBody = builder
            success = {
                val data = Gson().fromJson<RequestBean<MyPerformanceEntity>>(
                    it,
                    object : TypeToken<RequestBean<MyPerformanceEntity>>() {}.type
                ).data
                mDatabind.per = data
                data?.Punctuality?.let { float ->
                    findViewById<ProgressBar>(R.id.progressBar).progress = float.toInt()
                }
            }
        }
    }


    fun onSelectDate(view: View) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        val lastMonth=Calendar.getInstance()
        lastMonth.add(Calendar.MONTH,-1)
        // The range starts on the first day of the previous month and ends today. On 15 March it
        // runs from 1 February to 15 March.
        startDate.set(lastMonth[Calendar.YEAR], lastMonth[Calendar.MONTH], 1)


        // Shows the last picked date, or today, as the picker's starting value.
        selectedDate.set(year, month - 1, day)

        val pvTime = TimePickerBuilder(
            this
        )
        { date, v ->
            selectedDate.time = date
            this@PerformanceActivity.year = selectedDate[Calendar.YEAR]
            this@PerformanceActivity.month = selectedDate[Calendar.MONTH] + 1
            this@PerformanceActivity.day = selectedDate[Calendar.DATE]

            // Details are loaded for any date in the picker's range, whether or not a tab exists
            // for it.
            requestDetailData(this@PerformanceActivity.year, this@PerformanceActivity.month, this@PerformanceActivity.day)
            selectTabByData(this@PerformanceActivity.year, this@PerformanceActivity.month, this@PerformanceActivity.day)
        }.apply {
            // Only the year, month and day wheels are shown; the hour, minute and second wheels
            // are hidden.
            setType(booleanArrayOf(true, true, true, false, false, false))
            setDate(selectedDate)
            setRangDate(startDate, endDate)
        }.build()

        pvTime.show()
    }

    private fun selectTabByData(year: Int, month: Int, day: Int) {
        // Selects the first tab whose date matches and then returns from the method. If no tab
        // matches, the current selection is left as it is.
        tabs?.forEachIndexed { index, tab ->
            if(year==tab.IYear.toInt()&&month==tab.IMonth.toInt()&&day==tab.IDay.toInt()){
                findViewById<TabLayout>(R.id.tab_layout).post {
                    findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)?.select()
                }
                return
            }
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun initFragment() {
    }

    override fun layoutId(): Int {
        return R.layout.activity_performance
    }

}
