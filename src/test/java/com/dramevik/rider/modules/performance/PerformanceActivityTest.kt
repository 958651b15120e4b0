/*
 * Drives the performance screen under Robolectric against the local test server, logged in as
 * rider one. Every test opens the screen through launch(), which waits for seven day tabs with the
 * last one, today, selected, and then lets the first requests settle. After that a test selects a
 * tab, picks a date or pulls to refresh, and checks the figures shown. Expected days come from the
 * minute offsets of seeded deliveries counted back from now, so the tests hold on any day they
 * run. setUp starts the server before logging in, and tearDown stops it so each test starts from
 * the seed.
 */
package com.dramevik.rider.modules.performance

import android.view.View
import android.widget.ProgressBar
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.order.deliver
import com.dramevik.rider.modules.order.pickDate
import com.dramevik.rider.modules.order.pullDown
import com.dramevik.rider.widgets.EmptyView
import com.google.android.material.tabs.TabLayout
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PerformanceActivityTest {

    private lateinit var rider: UserInfo

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // The returned UserInfo is kept so that deliver can later close orders as this same rider.
        rider = AppTestSupport.loginAs("13800000001")
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    /**
     * Index 0 is Monday, so DayOfWeek.value (1 to 7) minus one selects the name.
     */
    private val week = listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")

    /**
     * A tab's text starts with month-day, a space, the weekday name and a newline, and the order
     * count follows the newline. For example, Wednesday 5 March gives "03-05 周三\n", because week[3
     * - 1] is 周三. Callers match with startsWith because the count varies.
     */
    private fun tabTitle(day: LocalDate) = "${day.format(DateTimeFormatter.ofPattern("MM-dd"))} ${week[day.dayOfWeek.value - 1]}\n"

    /** The screen once its seven day tabs are built, today's (the last) selected and the requests settled. */
    private fun launch(): PerformanceActivity {
        val activity = Robolectric.buildActivity(PerformanceActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // The waitFor result is asserted, so a screen that never reaches seven tabs with index 6
        // selected fails here.
        assertTrue(waitFor { tabs.tabCount == 7 && tabs.selectedTabPosition == 6 })
        // The condition is never true, so waitFor runs for its whole period. This gives the
        // details request started by the initial selection time to finish before the test acts.
        waitFor(300) { false }
        return activity
    }

    private fun tabs(activity: PerformanceActivity) = activity.findViewById<TabLayout>(R.id.tab_layout)

    @Test
    fun dailyFiguresOfAPastDayTab() {
        val activity = launch()
        assertTrue(tabs(activity).getTabAt(6)!!.text!!.startsWith(tabTitle(LocalDate.now())))
        // Seeded: order 902 delivered 2880 minutes ago, 35 minutes after its planned time; 9.00 earned.
        val day = LocalDateTime.now().minusMinutes(2880).toLocalDate()
        // 2880 minutes is exactly 48 hours, so the day is always two calendar days back and lands
        // on tab 6 - 2 = 4.
        val tab = tabs(activity).getTabAt(4)!!
        assertTrue(tab.text!!.startsWith(tabTitle(day)))
        tab.select()
        // One order delivered 35 minutes late means 0 of 1 on time, so the rate reads 0.0% and the
        // progress bar stays at 0.
        assertTrue(waitFor { visibleTexts(activity.window.decorView).containsAll(listOf("1单\n9.00元", "准时率0.0%")) })
        assertEquals(0, activity.findViewById<ProgressBar>(R.id.progressBar).progress)
    }

    @Test
    fun pickingADayShowsItAndSelectsItsTab() {
        val activity = launch()
        // Seeded: order 901 delivered 4350 minutes ago, before its planned time; 8.50 earned.
        val day = LocalDateTime.now().minusMinutes(4350).toLocalDate()
        // pickDate drives the date picker that textView11 opens.
        pickDate(activity.findViewById(R.id.textView11), day)
        assertTrue(waitFor { visibleTexts(activity.window.decorView).containsAll(listOf("1单\n8.50元", "准时率100.0%")) })
        assertEquals(100, activity.findViewById<ProgressBar>(R.id.progressBar).progress)
        // 4350 minutes is 72.5 hours, so the day is three or four calendar days back depending on
        // the time now. Three days back selects tab 6 - 3 = 3.
        assertTrue(waitFor { tabs(activity).selectedTabPosition == 6 - (LocalDate.now().toEpochDay() - day.toEpochDay()).toInt() })
    }

    @Test
    fun pullingRebuildsTheTabsWithTodaysNewOrder() {
        val activity = launch()
        // The text after the newline reads like "2单", and removing the suffix leaves today's
        // count.
        val count = tabs(activity).getTabAt(6)!!.text!!.split("\n")[1].removeSuffix("单").toInt()
        deliver(rider, "1001")
        pullDown(activity.findViewById(R.id.refreshLayout))
        // The whole title is compared, so the rebuilt tab must carry exactly count + 1 and nothing
        // after it.
        assertTrue(waitFor { tabs(activity).getTabAt(6)?.text == tabTitle(LocalDate.now()) + "${count + 1}单" })
        // Rebuilding replaces the tabs instead of appending seven more.
        assertEquals(7, tabs(activity).tabCount)
    }

    @Test
    fun rebuildingTheTabsSelectsOnlyTodaysTab() {
        val activity = launch()
        val selected = mutableListOf<Int>()
        // The listener is added after launch, so it records only selections caused by the pull.
        tabs(activity).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) { selected += tab.position }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        pullDown(activity.findViewById(R.id.refreshLayout))
        assertTrue(waitFor { tabs(activity).selectedTabPosition == 6 })
        // No other day's tab is selected on the way, so no other day's details race today's.
        assertEquals(listOf(6), selected)
    }

    @Test
    fun aFailedLoadShowsTheEmptyView() {
        // With the server stopped before launch the load fails. The screen then shows the empty
        // view and builds no tabs.
        AppTestSupport.server.stop()
        val activity = Robolectric.buildActivity(PerformanceActivity::class.java).setup().get()
        assertTrue(waitFor { activity.findViewById<EmptyView>(R.id.emptyView).visibility == View.VISIBLE })
        assertEquals(0, tabs(activity).tabCount)
    }
}
