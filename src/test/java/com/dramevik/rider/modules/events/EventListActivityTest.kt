/*
 * Checks the event list for a logged-in rider and the step from a row into that event's detail.
 * The test waits until the adapter holds both events and the second row has been laid out, since
 * rows are reached through their view holders. It then checks row texts and the type tag images,
 * and on the sprint event's detail its times, goals and per-day bonus list.
 */
package com.dramevik.rider.modules.events

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dramevik.rider.AppTestSupport
import com.dramevik.rider.AppTestSupport.visibleTexts
import com.dramevik.rider.AppTestSupport.waitFor
import com.dramevik.rider.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventListActivityTest {

    @Before
    fun setUp() {
        AppTestSupport.startServer()
        // Logged in before each test, since the list is loaded for the stored rider.
        AppTestSupport.loginAs("13800000001")
    }

    @After
    fun tearDown() = AppTestSupport.server.stop()

    @Test
    fun eventsListOpensAnEventsDetail() {
        val list = Robolectric.buildActivity(EventListActivity::class.java).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recyclerView)
        // View holders exist only for laid-out rows, so waiting for position 1 ensures both rows
        // can be read.
        assertTrue(waitFor { recycler.adapter!!.itemCount == 2 && recycler.findViewHolderForAdapterPosition(1) != null })
        val sprint = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        val invite = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        // Seeded: the daily sprint pays 2.00 for a day with one delivery; the rider delivered on three days.
        assertTrue(visibleTexts(sprint).containsAll(listOf("金水站单量冲刺赛", "奖励：6.00")))
        assertTrue(visibleTexts(invite).contains("邀请新骑手"))
        // createdFromResId tells which drawable resource the image came from, so each tag is
        // checked by resource id.
        fun tag(row: View) = shadowOf(row.findViewById<ImageView>(R.id.activityTypeIv).drawable).createdFromResId
        assertEquals(R.drawable.ic_tag_jlj, tag(sprint))
        assertEquals(R.drawable.ic_tag_yql, tag(invite))

        sprint.performClick()
        val detail = AppTestSupport.next<EventDetailActivity>(list)!!
        val screen = detail.window.decorView
        // The detail fills in after its own request, so one goal text is awaited before the rest
        // are checked together.
        assertTrue(waitFor { visibleTexts(screen).contains("日完成10单") })
        assertTrue(visibleTexts(screen).containsAll(listOf("金水站单量冲刺赛", "活动时间：10:00至22:00", "日完成1单", "2", "25")))
        val bonus = detail.findViewById<RecyclerView>(R.id.finishRecyclerView)
        // One bonus row per delivery day: three days at 2.00 each, which adds up to the 6.00 shown
        // in the list row.
        assertEquals(3, bonus.adapter!!.itemCount)
        assertTrue(visibleTexts(bonus).contains("2.00"))
        assertEquals(View.GONE, detail.findViewById<View>(R.id.finishEmptyView).visibility)
        // Only invitation events have share text to copy.
        assertEquals(View.GONE, detail.findViewById<View>(R.id.textView28).visibility)
    }
}
