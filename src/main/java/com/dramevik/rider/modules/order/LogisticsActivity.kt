/*
 * Shows a read-only timeline of OrderSFState entries that the launching intent passes under
 * KEY_DATA_LIST. loadData reads that list, copies it into datas, which the adapter was built over,
 * and then tells the adapter to refresh. If the list is empty, the empty view is shown instead.
 * Each row's marker icon depends on whether its entry reports finish(). Pull-to-refresh and
 * load-more are turned off, and datas is filled only in loadData.
 */
package com.dramevik.rider.modules.order

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.view.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.databinding.ItemLogisticsBinding
import com.dramevik.rider.modules.order.entity.OrderSFState
import com.dramevik.rider.widgets.EmptyView

class LogisticsActivity : BaseActivity<BasePresenter>() {
    companion object {
        var KEY_DATA_LIST: String = "KEY_DATA_LIST"
    }

    /**
     * The adapter keeps this same list instance, so new entries are added to it and
     * notifyDataSetChanged is called, rather than giving the adapter a new list.
     */
    private val datas: ArrayList<OrderSFState> = ArrayList()
    private var bindingAdapter = object :
        DBBindingAdapter<OrderSFState>(datas, ItemLogisticsBinding::class.java) {
        // Rows are reused while scrolling, so both the line visibility and the icon are set in
        // every branch; a reused row would otherwise keep the look of its earlier item.
        override fun onBinView(position: Int, itemData: OrderSFState, itemView: View) {
            // The first entry has no connecting line above it
            if (position == 0) {
                itemView.findViewById<View>(R.id.line_v).visibility = View.INVISIBLE
            } else {
                itemView.findViewById<View>(R.id.line_v).visibility = View.VISIBLE
            }
            when {
                // A finished entry gets ic_sf_finish and any other entry gets ic_sf_up.
                itemData.finish() -> {
                    itemView.findViewById<ImageView>(R.id.line_tag).setImageDrawable(
                        ContextCompat.getDrawable(this@LogisticsActivity, R.drawable.ic_sf_finish)
                    )
                }
                else -> {
                    itemView.findViewById<ImageView>(R.id.line_tag).setImageDrawable(
                        ContextCompat.getDrawable(this@LogisticsActivity, R.drawable.ic_sf_up)
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()
    }

    override fun initWidgets() {
        setTitleBarText("物流进度")
        findViewById<RecyclerView>(R.id.recycler).adapter = bindingAdapter

        // The list is fixed for the screen's lifetime, so both gestures are switched off.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
    }

    override fun loadData() {
        super.loadData()
        // This is an unchecked cast: the caller is expected to put a Serializable list of
        // OrderSFState under KEY_DATA_LIST.
        val data =
            intent.getSerializableExtra(LogisticsActivity.KEY_DATA_LIST) as MutableList<OrderSFState>
        // For example, three entries give three rows, and the first row hides its top line.
        if (data.size > 0) {
            datas.addAll(data)
            bindingAdapter.notifyDataSetChanged()
        } else {
            findViewById<EmptyView>(R.id.emptyView).showState(true)
        }
    }


    override fun bindLayout(): Int {
        return R.layout.activity_logistics
    }

    override fun onWidgetsClick(v: View) {
    }

    override fun setListeners() {
    }

}
