/*
 * Tests the monthly statistics screen reached from the daily one: it opens it by its entry's text,
 * then checks the month tabs and the totals of the current month and an earlier one. Expected
 * totals are worked out from the seeded order times relative to now, so the test holds on any day
 * of a month.
 */
package com.dramevik.rider.modules.performance

import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.viewWithText
import com.google.android.material.tabs.TabLayout
import java.time.LocalDateTime
import java.time.YearMonth
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MounthPerformanceActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        AppTestSupport.loginAs("13800000001")
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    @Test
    fun monthTotalsFromTheDailyScreen() {
        val daily = Robolectric.buildActivity(PerformanceActivity::class.java).setup().get()
        viewWithText(daily.window.decorView, "月度统计")!!.performClick()
        val monthly = AppTestSupport.next<MounthPerformanceActivity>(daily)!!
        val tabs = monthly.findViewById<TabLayout>(R.id.tab_layout)
        val month = YearMonth.now()
        // Six month tabs, the current month last and selected.
        assertTrue(waitFor { tabs.tabCount == 6 && tabs.selectedTabPosition == 5 })
        // YearMonth prints as year, dash and two-digit month, which the tab text must match.
        assertEquals("$month", tabs.getTabAt(5)!!.text)
        assertEquals("${month.minusMonths(5)}", tabs.getTabAt(0)!!.text)

        // Seeded: delivered 4350, 2880 and 300 minutes ago (8.50, 9.00 and 7.00 + 2.00 tip), cancelled 2890 minutes ago.
        val now = LocalDateTime.now()
        // Keeps only the deliveries that fell in this month: at 01:00 on the 2nd, 4350 and 2880
        // minutes back lie in the previous month, leaving one order worth 9.00.
        val done = mapOf(4350L to 8.5, 2880L to 9.0, 300L to 9.0).filterKeys { YearMonth.from(now.minusMinutes(it)) == month }
        val cancelled = if (YearMonth.from(now.minusMinutes(2890)) == month) 1 else 0
        // Locale.ROOT keeps a point as the decimal sign; with all four seeds in the month, the
        // total is 4 and the delivered line shows 3 and 26.50.
        val texts = listOf("总单量：${done.size + cancelled}单", "${done.size}单\n${String.format(Locale.ROOT, "%.2f", done.values.sum())}元")
        assertTrue(waitFor { visibleTexts(monthly.window.decorView).containsAll(texts) })

        // An earlier month without orders.
        tabs.getTabAt(0)!!.select()
        // Five months back holds no seeded orders, so counts, amount and rate are all zero.
        assertTrue(waitFor { visibleTexts(monthly.window.decorView).containsAll(listOf("总单量：0单", "0单\n0.00元", "准时率0.0%")) })
    }
}
