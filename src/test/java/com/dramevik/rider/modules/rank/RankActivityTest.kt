/*
 * Checks the rank screen's podium against server counts for today and for this month, with two
 * riders of one station delivering. podium() reads the three name and score pairs in order, and
 * scoreOf takes the entry after a name, so the month check does not depend on which place a rider
 * holds. Expected counts are derived from seeded delivery offsets in minutes, so offsets that fall
 * before midnight or before the month start are left out.
 */
package com.dramevik.rider.modules.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.deliver
import com.dramevik.rider.modules.order.pullDown
import com.dramevik.rider.widgets.EmptyView
import com.google.android.material.tabs.TabLayout
import java.time.LocalDateTime
import java.time.YearMonth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    private fun RankActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun RankActivity.podium() = listOf(
        text(R.id.rider_rank1_name), text(R.id.rider_rank1_score), text(R.id.rider_rank2_name),
        text(R.id.rider_rank2_score), text(R.id.rider_rank3_name), text(R.id.rider_rank3_score)
    )

    /**
     * A score sits right after its name in the podium list. For example, a name at index 2 gives
     * the score at index 3.
     */
    private fun RankActivity.scoreOf(name: String) = podium().let { it.getOrNull(it.indexOf(name) + 1) }

    @Test
    fun leaderboardOfTodayAndThisMonth() {
        val other = AppTestSupport.loginAs("13800000002")
        // Logging in as rider one last makes that rider current, so the rank screen opens as rider
        // one.
        val me = AppTestSupport.loginAs("13800000001")
        // Today rider 张伟 delivers one order (and seeded order 903 if it closed today), 李娜 three.
        deliver(me, "1001")
        for (id in listOf("1002", "1004", "1005")) deliver(other, id)
        val now = LocalDateTime.now()
        // Seeded order 903, closed 300 minutes ago, counts today only if it falls on today's date.
        // Before 05:00 it belongs to yesterday and mine stays 1.
        val mine = 1 + if (now.minusMinutes(300).toLocalDate() == now.toLocalDate()) 1 else 0

        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        assertTrue(waitFor { rank.text(R.id.rider_rank1_name) == "李娜" })
        // Only two riders delivered, so third place shows placeholders and the list below the
        // podium is empty.
        assertEquals(listOf("李娜", "3", "张伟", "$mine", "？", "？"), rank.podium())
        assertEquals(0, rank.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        // This month adds the seeded deliveries still in it: 901, 902, 903 for 张伟 and 904 for 李娜.
        val month = YearMonth.from(now)
        // Each seeded offset counts only if its month matches now. Early in a month, the 4350 and
        // 2880 minute deliveries can fall in the previous month.
        val monthMine = 1 + listOf(4350L, 2880L, 300L).count { YearMonth.from(now.minusMinutes(it)) == month }
        val monthOther = 3 + if (YearMonth.from(now.minusMinutes(1460)) == month) 1 else 0
        // Tab index 2 switches the board to the month period.
        rank.findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        assertTrue(waitFor { rank.scoreOf("张伟") == "$monthMine" && rank.scoreOf("李娜") == "$monthOther" })

        // A pull reloads the chosen period.
        deliver(me, "1003")
        pullDown(rank.findViewById(R.id.refreshLayout))
        // The pull reloads the month period still selected, so the new delivery adds exactly one.
        assertTrue(waitFor { rank.scoreOf("张伟") == "${monthMine + 1}" })
    }

    @Test
    fun aStationWithoutDeliveriesShowsTheEmptyView() {
        // This rider's station has no deliveries, so the board has nothing to show.
        AppTestSupport.loginAs("13800000004")
        val rank = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        assertTrue(waitFor { rank.findViewById<EmptyView>(R.id.emptyView).visibility == View.VISIBLE })
    }
}
