/*
 * Shows order history in two tabbed pages, each an OrderListHisFragment, under one shared date
 * filter. initView builds the fragments and the pager, and initData sets the filter to today.
 * Tapping select_date_ll opens a month-and-day picker; the chosen date is stored in year, month
 * and day and then passed to every fragment through changeData. The fragments report their task
 * counts through taskNumCallBack, which rewrites the matching tab title, so fragments and titles
 * must keep the same order.
 */
package com.dramevik.rider.modules.order

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.google.android.material.tabs.TabLayout
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.entity.TabHisTypes

import java.util.Calendar

import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.fragment.BaseVmFragment
import zenbemex.base.viewmodel.BaseViewModel

class OrderHisActivity : BaseVmActivity<BaseViewModel>(){
    private var fragments = mutableListOf<OrderListHisFragment>()
    private lateinit var pagerAdapter: FragmentPagerAdapter
    /**
     * The titles follow TabHisTypes declaration order. Both getPageTitle and the count callback
     * look them up by the fragment's position.
     */
    private var titles = TabHisTypes.values().map {
        it.toString()
    }

    // Shows the task count of a fragment in its tab title
    private var taskNumCallBack: ((fragment: BaseVmFragment<BaseViewModel>, num: String) -> Unit) =
        { fragment: BaseVmFragment<BaseViewModel>, num: String ->
            val index = fragments.indexOf(fragment)
            findViewById<TabLayout>(R.id.tab_layout).getTabAt(index)?.text = "${titles[index]}【${num}】"
        }

    /**
     * month is stored 1-based, so January is 1. It is turned back into Calendar's 0-based month
     * when the picker is seeded.
     */
    var year = 0
    var month = 0
    var day = 0

    override fun initView(savedInstanceState: Bundle?) {
        initFragment()
    }

    override fun initData() {
        super.initData()
        val calendar = Calendar.getInstance()//获取日历实例
        year = calendar[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so March gives 2 and 3 is stored. date_tv then shows
        // something like "3-15", with no year.
        month = calendar[Calendar.MONTH] + 1
        day = calendar[Calendar.DAY_OF_MONTH]
        findViewById<TextView>(R.id.date_tv).setText(month.toString() + "-" + day)
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.select_date_ll).setOnClickListener {
            onSelectDate(it)
        }
    }

    private fun initFragment() {
        // Fragments must be added in TabHisTypes declaration order so that fragments[i] lines up
        // with titles[i]. After a recreation the pager shows the pages the fragment manager
        // restored under its tags, so those are kept instead of new ones.
        val taskHisFinishFragment = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:0") as? OrderListHisFragment
            ?: OrderListHisFragment.newInstance(TabHisTypes.已完成)
        // The callback is attached to both restored and newly created fragments, so tab counts
        // keep updating after the activity is recreated.
        taskHisFinishFragment.onGetTaskNum(taskNumCallBack)
        val taskHisCancelFragment = supportFragmentManager.findFragmentByTag("android:switcher:${R.id.viewpager}:1") as? OrderListHisFragment
            ?: OrderListHisFragment.newInstance(TabHisTypes.已取消)
        taskHisCancelFragment.onGetTaskNum(taskNumCallBack)
        fragments.add(taskHisFinishFragment)
        fragments.add(taskHisCancelFragment)
        // With this behaviour only the visible page is resumed; the other page stays started.
        pagerAdapter = object : FragmentPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        ) {
            override fun getCount(): Int {
                return fragments.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        findViewById<ViewPager>(R.id.viewpager).adapter = pagerAdapter
        // Tabs are created from getPageTitle, and the count callback later overwrites their text.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))
    }

    fun onSelectDate(view: View) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()
        // The picker's range runs from 1 January 2020 (month 0) up to now, which is endDate's
        // default value.
        startDate.set(2020, 0, 1)
        // The picker opens on the last chosen date; 1 is subtracted from month to get Calendar's
        // 0-based month.
        selectedDate.set(year, month - 1, day)
        val timePicker = TimePickerBuilder(this@OrderHisActivity, OnTimeSelectListener { date, v ->
            //监听事件
            selectedDate.time = date
            year = selectedDate[Calendar.YEAR]
            month = selectedDate[Calendar.MONTH] + 1
            day = selectedDate[Calendar.DAY_OF_MONTH]
            findViewById<TextView>(R.id.date_tv).setText(month.toString() + "-" + day)
            // Every page gets the same date, so both tabs show the same day.
            for (fragment in fragments) {
                fragment.changeData(year, month, day)
            }
        })
            .setType(booleanArrayOf(false, true, true, false, false, false))
            .setDate(selectedDate)
            .setRangDate(startDate, endDate).build()
        timePicker.show()
    }


    fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun useTitleBar(): Boolean {
        return false
    }

    override fun layoutId(): Int {
        return R.layout.activity_order_his
    }

}
