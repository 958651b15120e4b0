/*
 * Shows monthly performance figures as one tab per month, filled from a form-post request. On
 * start, initData posts the current year and month. The success callback parses the JSON, stores
 * the months reversed in tabDatas and builds a tab for each. Tab positions index straight into
 * tabDatas, so selecting a tab binds the entity at that index to the layout's per variable.
 */
package com.dramevik.rider.modules.performance

import android.os.Bundle
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityMonthPerformanceBinding
import com.dramevik.rider.modules.performance.entity.MonthPerEntity
import java.util.Calendar
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class MounthPerformanceActivity : BaseVmDbActivity<BaseViewModel, ActivityMonthPerformanceBinding>() {
    var tabDatas : MutableList<MonthPerEntity> = mutableListOf()

    override fun layoutId(): Int = R.layout.activity_month_performance

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("月度统计")
        initFragment()
    }

    override fun loadData() {
    }

    override fun initData() {
        super.initData()

        val calender = Calendar.getInstance()
        val year = calender.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so January reads 0 and is sent as 1.
        val month = calender.get(Calendar.MONTH) + 1
        requestDetailData(year, month)
    }

    override fun setListener() {
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val pos = findViewById<TabLayout>(R.id.tab_layout).selectedTabPosition
                // Valid only because tabs are added in tabDatas order; the first addTab selects
                // that tab, which lands here after tabDatas is already filled.
                val entity = tabDatas[pos]
                mDatabind.per = entity
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun initFragment() {
    }

    fun showTabs() {
        for (model in tabDatas) {
            val tab = findViewById<TabLayout>(R.id.tab_layout).newTab()
            tab.setText(model.cMonth)
            findViewById<TabLayout>(R.id.tab_layout).addTab(tab)
        }

        // Select the last tab once the layout has been laid out
        findViewById<TabLayout>(R.id.tab_layout).post {
            // The last tab holds the last item of tabDatas, which is the first item of the server
            // list because of the reversal.
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(findViewById<TabLayout>(R.id.tab_layout).getTabCount() - 1)?.select()
        }
    }

    private fun requestDetailData(
        year : Int,
        month : Int
    ) {
        val body = FormBody.Builder().apply {
            add("Year",year.toString())
            add("Month",month.toString())
        }

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/MonthPerformance"
            parameterBody = body
            // If the parsed data is null, the existing list and tabs stay as they were.
            success = {
                val type = object : TypeToken<RequestBean<List<MonthPerEntity>>>() {}.type
                val model = Gson().fromJson<RequestBean<List<MonthPerEntity>>>(it, type)
                model.data?.let { datas ->
                    tabDatas.clear()
                    // A response of [A, B, C] becomes tabs C, B, A.
                    tabDatas.addAll(datas.reversed())
                    showTabs()
                }
            }
        }
    }



    fun onBackClick(view: View) {
        onBackPressed()
    }
}
