/*
 * Wraps a caller's RecyclerView adapter so that one header view sits before its items and one
 * footer view sits after them, and uses that footer to drive paging. setAdapter adds a built-in
 * footer unless one was already added, then wraps the caller's adapter. The wrapper passes the
 * caller's change notices on, with positions shifted by the header count. When scrolling stops at
 * the last position and paging is on, the load-more callback fires once. The caller then answers
 * through hasNextPage, which clears the loading flag and switches the footer between its spinner,
 * its end text and its empty view.
 */
package com.peltenor.baseutil.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.peltenor.baseutil.R

class AutoRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {
    private val mHeaderViews = mutableListOf<View>()
    private val mFooterViews = mutableListOf<View>()
    /**
     * Set when the load callback fires and cleared by hasNextPage, so each idle stop at the end
     * starts at most one load until the caller answers.
     */
    private var isLoadingData = false
    /**
     * Set only through hasNextPage and checked before each load starts.
     */
    private var isEnableLoad = false
    /**
     * Assigned in setAdapter, so hasNextPage and the deferred layout fix-ups need setAdapter to
     * have run first.
     */
    private lateinit var mAdapter: Adapter<ViewHolder>
    private var mLoadDataListener: (() -> Unit)? = null
    /**
     * Becomes false once addFootView supplies a custom footer; hasNextPage then only reveals that
     * view and leaves the built-in children alone.
     */
    private var isDefaultFooter = true
    /**
     * Resource ids for the empty view; 0 means none is set, and the layout's own image or text is
     * kept.
     */
    private var emptyString = 0
    private var emptyEnable = false
    private var emptyDrawable = 0
    private var onTextClick: (() -> Unit)? = null
    /**
     * Lets the empty check in hasNextPage also treat a caller list of exactly one item as empty.
     */
    private var hasHead = false

    init {
        overScrollMode = View.OVER_SCROLL_NEVER
        // Posted so it runs once the layout manager and adapter are in place; grids then give
        // headers and footers full-width rows.
        post {
            if (layoutManager is GridLayoutManager) {
                layoutGridAttach()
            } else if (layoutManager is StaggeredGridLayoutManager) {
                layoutStaggeredGridHeadAttach()
            }
        }
    }

    /**
     * Clearing first means a later call replaces the earlier header, so at most one is kept. A
     * view without layout params gets full width and wrap-content height.
     */
    fun addHeaderView(view: View) {
        if (view.layoutParams == null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mHeaderViews.clear()
        mHeaderViews.add(view)
    }

    /**
     * Replaces any footer, including the default one if setAdapter already ran. It then calls
     * hasNextPage(false), which turns paging off and shows this view after 333 ms.
     */
    fun addFootView(view: View) {
        if (view.layoutParams == null)
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mFooterViews.clear()
        mFooterViews.add(view)
        isDefaultFooter = false
        hasNextPage(false)
    }

    /**
     * Only stores the settings. They are read when setAdapter builds the default footer, so this
     * call must come first.
     */
    fun setEmptyView(enable: Boolean, emptyString: Int = 0, emptyDrawable: Int = 0, onTextClick: (() -> Unit)? = null) {
        this.emptyEnable = enable
        this.emptyString = emptyString
        this.emptyDrawable = emptyDrawable
        this.onTextClick = onTextClick
    }

    fun hasHeader() = mHeaderViews.isNullOrEmpty().not()

    /**
     * A non-null listener is what allows onScrollStateChanged to start loads.
     */
    fun setOnLoadMoreListener(listener: () -> Unit) {
        mLoadDataListener = {
            listener.invoke()
        }
    }

    /**
     * With true, the built-in footer shrinks to wrap height with its spinner ready but hidden
     * until the next load. With false, it shows the empty view when the list is empty; otherwise
     * it shows the end text after 233 ms.
     */
    fun hasNextPage(isEnableLoad: Boolean) {
        isLoadingData = false
        this.isEnableLoad = isEnableLoad
        if (!isDefaultFooter) {
            postDelayed({ mFooterViews.forEach { it.visibility = View.VISIBLE } }, 333)
            return
        }
        if (mFooterViews.size > 0) {
            // Default footer children: 0 = progress bar, 1 = "no more" text, 2 = empty view
            val viewGroup = mFooterViews[0] as ViewGroup
            viewGroup.visibility = View.INVISIBLE
            if (!isEnableLoad) {
                // The subtraction gives the caller's own item count; for example, 1 header, 1
                // footer and an itemCount of 2 leave 0, so the empty view fills the list.
                if (mAdapter.itemCount - mHeaderViews.size - mFooterViews.size == 0 && emptyEnable) {
                    viewGroup.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                    viewGroup.visibility = View.VISIBLE
                    viewGroup.getChildAt(0).visibility = View.GONE
                    viewGroup.getChildAt(1).visibility = View.GONE
                    viewGroup.getChildAt(2).visibility = View.VISIBLE
                    return
                }
                if (hasHead)
                    // For example, an itemCount of 3 with one header and one footer leaves 1,
                    // which counts as empty here.
                    if (mAdapter.itemCount - mHeaderViews.size - mFooterViews.size == 1 && emptyEnable) {
                        viewGroup.layoutParams?.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                        viewGroup.visibility = View.VISIBLE
                        viewGroup.getChildAt(0).visibility = View.GONE
                        viewGroup.getChildAt(1).visibility = View.GONE
                        viewGroup.getChildAt(2).visibility = View.VISIBLE
                        return
                    }

                // The count is read again when this runs 233 ms later, and the end text stays
                // hidden if the caller's list is then empty.
                postDelayed(Runnable {
                    viewGroup.layoutParams?.apply {
                        height = ViewGroup.LayoutParams.MATCH_PARENT
                        // This runs only when layout params exist, so the empty view is hidden
                        // just in that case.
                        viewGroup.getChildAt(2).visibility = View.GONE
                    }
                    viewGroup.visibility = View.VISIBLE
                    viewGroup.getChildAt(0).visibility = View.GONE

                    if (mAdapter.itemCount - mHeaderViews.size - mFooterViews.size == 0) {
                        viewGroup.getChildAt(1).visibility = GONE
                        return@Runnable
                    }
                    viewGroup.getChildAt(1).visibility = VISIBLE
                }, 233)
            } else {
                // The footer stays invisible until onScrollStateChanged reveals it at the moment a
                // load starts.
                viewGroup.layoutParams?.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
                viewGroup.getChildAt(0).visibility = View.VISIBLE
                viewGroup.getChildAt(1).visibility = View.GONE
                viewGroup.getChildAt(2).visibility = View.GONE
                viewGroup.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The default footer is added only when the footer list is empty; the cast assumes the given
     * adapter is an Adapter<ViewHolder>.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        if (mFooterViews.isEmpty()) {
            mFooterViews.add(createDefaultLoadMoreFooter())
        }
        mAdapter = WrapAdapter(adapter as Adapter<ViewHolder>)
        super.setAdapter(mAdapter)
    }

    /**
     * Read only by the empty checks in hasNextPage.
     */
    fun hasHeaderView() {
        hasHead = true
    }

    /**
     * Wraps the grid's existing span lookup and keeps it for the caller's items.
     */
    private fun layoutGridAttach() {
        val manager = layoutManager as GridLayoutManager
        val originLookUp = manager.spanSizeLookup
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers and footers span the whole row. Other positions go to the original
                // lookup, counted without the headers.
                if ((mAdapter as WrapAdapter).isHeader(position) ||
                        (mAdapter as WrapAdapter).isFooter(position)) {
                    return manager.spanCount
                }
                // For example, with one header, position 5 asks the original lookup for position
                // 4.
                return originLookUp.getSpanSize(position - mHeaderViews.size)
            }
        }
        // Lays the list out again so rows already shown pick up the new spans.
        requestLayout()
    }

    /**
     * Uses child index i as the adapter position, which lines up only when the first child on
     * screen is position 0, as it is after the first layout. The loop stops at the first
     * non-header.
     */
    private fun layoutStaggeredGridHeadAttach() {
        for (i in 0 until mAdapter.itemCount) {
            if ((mAdapter as WrapAdapter).isHeader(i)) {
                val lp = getChildAt(i).layoutParams
                (lp as StaggeredGridLayoutManager.LayoutParams).isFullSpan = true
                getChildAt(i).requestLayout()
            } else {
                break
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        // Runs only when scrolling settles, a listener is set and no load is pending.
        if (state == SCROLL_STATE_IDLE && mLoadDataListener != null && !isLoadingData) {
            val layoutManager = layoutManager!!
            val lastVisibleItemPosition: Int = when (layoutManager) {
                is StaggeredGridLayoutManager -> {
                    // Staggered grids report one last visible position per span, and the largest
                    // is taken; for example, [7, 9] gives 9.
                    val into = IntArray(layoutManager.spanCount)
                    layoutManager.findLastVisibleItemPositions(into)
                    findMax(into)
                }
                is GridLayoutManager -> layoutManager.findLastVisibleItemPosition()
                else -> (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            // itemCount includes the header and footer, so loading starts once the last position
            // is visible; with 12 positions, that is position 11.
            if (layoutManager.childCount > 0 && lastVisibleItemPosition >= layoutManager.itemCount - 1 && isEnableLoad) {
                if (mFooterViews.size > 0) {
                    mFooterViews[0].visibility = View.VISIBLE
                }
                // Set before the callback so further idle events are skipped until hasNextPage
                // clears it.
                isLoadingData = true
                mLoadDataListener?.invoke()
            }
        }
    }

    /**
     * Returns the largest entry of the array.
     */
    private fun findMax(lastPositions: IntArray): Int {
        var max = lastPositions[0]
        return lastPositions.maxOrNull() ?: max
    }

    /**
     * hasNextPage relies on this child order: child 0 is a progress bar 45 dp square, child 1 is
     * the end text, and child 2 is the empty view or a blank view.
     */
    private fun createDefaultLoadMoreFooter(): View {
        val h = dp2px(45)
        val wrapper = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
            addView(ProgressBar(context).apply {
                dp2px(10).let { pad -> setPadding(pad, pad, pad, pad) }
            }, h, h)
            addView(TextView(context).apply {
                gravity = Gravity.CENTER
                textSize = 13f
                text = "\u6682\u65e0\u66f4\u591a"
                setTextColor(Color.parseColor("#bbbbbb"))
                visibility = GONE
                setPadding(0, 0, 0, dp2px(8))
            }, ViewGroup.LayoutParams.MATCH_PARENT, h)
            // The empty settings are read here, so a later setEmptyView call does not change a
            // footer that was already built.
            if (emptyEnable) {
                val inflate = View.inflate(context, R.layout.empty_view, null)
                if (emptyDrawable != 0)
                    inflate.findViewById<ImageView>(R.id.empty_iv).setImageDrawable(ContextCompat.getDrawable(context, emptyDrawable))
                if (emptyString != 0) {
                    inflate.findViewById<TextView>(R.id.empty_tv).text = context.resources.getString(emptyString)
                    // Colour and click handling are added only when both a text resource and a
                    // callback are set.
                    if (onTextClick != null) {
                        inflate.findViewById<TextView>(R.id.empty_tv).setTextColor(Color.parseColor("#4FC3F7"))
                        inflate.findViewById<TextView>(R.id.empty_tv).setOnClickListener {
                            onTextClick?.invoke()
                        }
                    }
                }
                inflate.visibility = GONE
                addView(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                // The blank view keeps child index 2 valid for hasNextPage.
                addView(View(context))
            }
            // Starts invisible; hasNextPage or the start of a load reveals it.
            visibility = View.INVISIBLE
        }
        return wrapper
    }

    /**
     * A plain holder, used for both the header view and the footer view.
     */
    class HeaderViewHolder(itemView: View) : ViewHolder(itemView)

    /**
     * Positions run as headers first, then the caller's items, then footers.
     */
    private inner class WrapAdapter(private val originAdapter: Adapter<ViewHolder>) : Adapter<ViewHolder>() {
        init {
            // The caller's own notify calls reach the list, shifted past the headers.
            originAdapter.registerAdapterDataObserver(object : AdapterDataObserver() {
                override fun onChanged() = notifyDataSetChanged()
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart + mHeaderViews.size, itemCount)
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart + mHeaderViews.size, itemCount)
                override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart + mHeaderViews.size, itemCount)
                // Moves are passed on as a full refresh instead of a shifted move.
                override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = notifyDataSetChanged()
            })
        }

        fun isHeader(position: Int): Boolean {
            return position in 0 until mHeaderViews.size
        }

        fun isFooter(position: Int): Boolean {
            // Only the last mFooterViews.size positions count; for example, an itemCount of 12
            // with one footer makes only position 11 a footer.
            return position < itemCount && position >= itemCount - mFooterViews.size
        }

        /**
         * Headers and footers use the types -1 and -2, so the caller's view types must avoid those
         * values.
         */
        override fun getItemViewType(position: Int): Int {
            if (isHeader(position)) {
                return TYPE_HEADER
            }
            var adjPosition = position - mHeaderViews.size
            val adapterCount = originAdapter.itemCount
            return if (adjPosition < adapterCount) {
                originAdapter.getItemViewType(adjPosition)
            } else TYPE_FOOTER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            when (viewType) {
                TYPE_HEADER -> {
                    // This is always the first stored header, since addHeaderView keeps at most
                    // one.
                    return HeaderViewHolder(mHeaderViews[0])
                }
                TYPE_FOOTER -> {
                    // Full-span params let the footer cover every column of a staggered grid.
                    val lp = StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    lp.isFullSpan = true
                    mFooterViews[0].layoutParams = lp
                    return HeaderViewHolder(mFooterViews[0])
                }
                else -> return originAdapter.onCreateViewHolder(parent, viewType)
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Headers return early, and the count check below skips footers, so neither is passed
            // to the caller's adapter.
            if (isHeader(holder.adapterPosition)) {
                return
            }

            val adjPosition = holder.adapterPosition - mHeaderViews.size
            if (adjPosition < originAdapter.itemCount) {
                originAdapter.onBindViewHolder(holder, adjPosition)
            }
        }

        override fun getItemCount(): Int {
            // For example, one header, one footer and 10 caller items give 12.
            return mHeaderViews.size + mFooterViews.size + originAdapter.itemCount
        }

    }

    /**
     * Rounds to the nearest pixel; 45 dp at density 2.0 gives 90.5, which truncates to 90.
     */
    private fun dp2px(dp: Number) = (dp.toFloat() * resources.displayMetrics.density + 0.5f).toInt()

    private val TYPE_HEADER = -1
    private val TYPE_FOOTER = -2
}
