/*
 * Draws the letters given to setChars in equal-height slots and maps touch positions to those
 * slots. Pressing a slot highlights it and scrolls the attached ListView to the first adapter item
 * whose index starts with that letter. If setListView was never called, touches only highlight.
 * Matching scans the adapter from the top, so it expects City items sorted by index.
 */
package com.dramevik.rider.widgets.FastIndex

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.dramevik.rider.R

/**
 * 字母侧边索引：竖排显示首字母，按到哪个字母，列表就跳到第一个 index 以该字母开头的站点。
 */
class SideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var chars = CharArray(0)
    private var listView: ListView? = null
    //当前按住的字母位置，-1 为没有
    private var choose = -1
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val normalColor = ContextCompat.getColor(context, R.color.t_color_dark_gray)
    private val chooseColor = ContextCompat.getColor(context, R.color.t_color_them)
    private val maxTextSize =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.displayMetrics)

    init {
        paint.textAlign = Paint.Align.CENTER
    }

    fun setChars(chars: CharArray) {
        // A sorted copy shows the letters in ascending order whatever order the caller uses. The
        // highlight is cleared because old positions no longer apply.
        this.chars = chars.sortedArray()
        choose = -1
        invalidate()
    }

    fun setListView(listView: ListView) {
        this.listView = listView
    }

    /**
     * Splits the padded height evenly, for example 520 px over 26 letters gives 20 px per slot.
     * Callers return early on empty chars before using this.
     */
    private fun itemHeight(): Float = (height - paddingTop - paddingBottom).toFloat() / chars.size

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (chars.isEmpty()) return
        val itemHeight = itemHeight()
        // Letters use 80% of a slot but never more than 12sp, so they shrink on short bars.
        paint.textSize = minOf(itemHeight * 0.8f, maxTextSize)
        val x = (paddingLeft + width - paddingRight) / 2f
        for ((i, c) in chars.withIndex()) {
            paint.color = if (i == choose) chooseColor else normalColor
            paint.isFakeBoldText = i == choose
            // Centres each letter in its slot by subtracting half of ascent plus descent from the
            // slot's middle.
            val y = paddingTop + itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(c.toString(), x, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (chars.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops parents from taking over the gesture while the finger moves along the bar.
                parent?.requestDisallowInterceptTouchEvent(true)
                // For y 65 with top padding 5 and 20 px slots, the slot is 3. coerceIn keeps
                // touches above or below the bar on the first or last letter.
                val index = ((event.y - paddingTop) / itemHeight()).toInt().coerceIn(0, chars.size - 1)
                // Scrolls only when the slot changes, so moving within one slot does not rescan
                // the adapter.
                if (index != choose) {
                    choose = index
                    scrollToChar(chars[index])
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                choose = -1
                invalidate()
            }
        }
        // Consumes every event so the view keeps receiving the move and up events.
        return true
    }

    private fun scrollToChar(c: Char) {
        val listView = listView ?: return
        val adapter = listView.adapter ?: return
        for (i in 0 until adapter.count) {
            val city = adapter.getItem(i) as? City ?: continue
            // Only the first character is compared, and a null index never matches. If no item
            // matches, the list stays where it is.
            if (city.index?.startsWith(c) == true) {
                listView.setSelection(i)
                return
            }
        }
    }
}
