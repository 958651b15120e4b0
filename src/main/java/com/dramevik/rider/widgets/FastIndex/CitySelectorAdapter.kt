/*
 * Backs a ListView of stations. Each row is built in code as a header TextView above a name
 * TextView, and rows are reused through a ViewHolder stored in the view's tag. The list must
 * already be sorted by index, because a header is shown only where index differs from the row
 * above. SideBar relies on getItem returning a City to find where to jump.
 */
package com.dramevik.rider.widgets.FastIndex

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramevik.rider.R

/**
 * 站点列表：按 index 排好序的数据，首字母变化的那一行上方显示字母标题。
 */
class CitySelectorAdapter(private val context: Context, private val citys: List<City>) : BaseAdapter() {

    override fun getCount(): Int = citys.size

    override fun getItem(position: Int): City = citys[position]

    /**
     * Positions double as ids, so ids are not stable across data changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder
        val view: View
        if (convertView == null) {
            holder = createHolder()
            view = holder.root
            view.tag = holder
        } else {
            view = convertView
            // Recycled views come from createHolder, which set the tag, so this cast holds.
            holder = convertView.tag as ViewHolder
        }
        val city = citys[position]
        // For indexes A, A, B, headers appear on rows 0 and 2. != compares strings with equals, so
        // two null indexes count as the same group.
        val showIndex = position == 0 || citys[position - 1].index != city.index
        holder.indexTv.visibility = if (showIndex) View.VISIBLE else View.GONE
        // Text is set even when the header is hidden, so a recycled row never shows a stale
        // letter.
        holder.indexTv.text = city.index
        holder.nameTv.text = city.stationName
        return view
    }

    private fun createHolder(): ViewHolder {
        // Sizes are in dp multiplied by density, for example 16 dp at density 3 is 48 px.
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        val indexTv = TextView(context)
        indexTv.setBackgroundColor(ContextCompat.getColor(context, R.color.t_color_smoke_gray))
        indexTv.setTextColor(ContextCompat.getColor(context, R.color.t_color_dark_gray))
        indexTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        indexTv.setPadding((16 * density).toInt(), (4 * density).toInt(), (16 * density).toInt(), (4 * density).toInt())
        root.addView(indexTv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        val nameTv = TextView(context)
        nameTv.gravity = Gravity.CENTER_VERTICAL
        // Every name row is at least 48 dp tall.
        nameTv.minHeight = (48 * density).toInt()
        nameTv.setTextColor(ContextCompat.getColor(context, R.color.t_color_black))
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        nameTv.setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        root.addView(nameTv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))

        return ViewHolder(root, indexTv, nameTv)
    }

    private class ViewHolder(val root: View, val indexTv: TextView, val nameTv: TextView)
}
