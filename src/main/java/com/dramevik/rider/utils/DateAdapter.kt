/*
 * Shows a fixed list of strings in a WheelView, position for position. An index outside the list
 * throws.
 */
package com.dramevik.rider.utils

import com.peltenor.baseutil.view.wheelview.WheelView

class DateAdapter(private val date: List<String>) : WheelView.WheelAdapter() {
    override fun getItem(index: Int) = date[index]

    override fun getItemCount() = date.size
}
