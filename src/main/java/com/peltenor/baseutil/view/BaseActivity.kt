/*
 * Base activity that inflates the subclass layout and can stack it under a TitleBar. It then runs
 * its hooks in a fixed order: initData, initWidgets, setListeners, loadData() and loadData(true).
 * Clicks on views registered through click pass a 300 ms debounce before they reach
 * onWidgetsClick. It holds at most one loading dialog, and handleDataList merges paged results
 * into a list that an AutoRecyclerView's adapter reads.
 */
package com.peltenor.baseutil.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.R
import com.peltenor.baseutil.common.showLoading

abstract class BaseActivity<P : BasePresenter> : AppCompatActivity(), View.OnClickListener {

    private var titleBar: TitleBar? = null

    private var loadingDialog: Dialog? = null

    private var lastClickTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with a null parent, so its root layout params are dropped and
        // replaced by the ones addView or setContentView gives.
        val content = LayoutInflater.from(this).inflate(bindLayout(), null, false)
        if (useTitleBar()) {
            val linearLayout = LinearLayout(this)
            linearLayout.orientation = LinearLayout.VERTICAL
            titleBar = TitleBar(this).also {
                it.useElevation()
                it.setTitleBarLeftClick { finish() }
                // -1 and -2 mean MATCH_PARENT and WRAP_CONTENT, so the bar takes the full width
                // and its own height.
                linearLayout.addView(it, -1, -2)
            }
            linearLayout.addView(content, -1, -1)
            setContentView(linearLayout)
        } else {
            setContentView(content)
        }
        initData()
        initWidgets()
        setListeners()
        loadData()
        // Both overloads run on every create, so a subclass that overrides both loads twice.
        loadData(true)
    }

    protected abstract fun bindLayout(): Int

    protected abstract fun initWidgets()

    protected abstract fun setListeners()

    protected abstract fun onWidgetsClick(v: View)

    protected open fun useTitleBar(): Boolean = true

    protected open fun initData() {}

    protected open fun loadData() {}

    protected open fun loadData(isRefresh: Boolean) {}

    /**
     * Does nothing when useTitleBar returned false, because titleBar then stays null.
     */
    protected fun setTitleBarText(title: String) = titleBar?.setTitleBarText(title)

    protected open fun showLoadingDialog(text: String = getString(R.string.loading)) {
        // Dismisses any earlier dialog first, so only one is ever referenced and none is left
        // showing.
        dismissLoadingDialog()
        loadingDialog = showLoading(this, text)
    }

    protected open fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        loadingDialog = null
    }

    override fun onClick(v: View) {
        // Clicks within 300 ms of the last accepted click are ignored.
        if (System.currentTimeMillis() - lastClickTime > 300) {
            // The first click always passes because lastClickTime starts at 0. After a click
            // accepted at 1000, one at 1250 is dropped and one at 1301 passes and becomes the new
            // reference.
            lastClickTime = System.currentTimeMillis()
            onWidgetsClick(v)
        }
    }

    protected fun click(vararg views: View) {
        views.forEach {
            it.setOnClickListener(this@BaseActivity)
        }
    }

    /**
     * 列表分页：刷新时替换旧数据，否则追加；没有下一页时关闭加载更多
     */
    @Suppress("UNCHECKED_CAST")
    fun handleDataList(
        recyclerView: AutoRecyclerView?,
        oldList: List<Any>,
        newList: List<Any>,
        isRefresh: Boolean,
        hasNextPage: Boolean,
        loadDataListener: () -> Unit
    ) {
        // oldList must really be mutable and must be the list the adapter reads, because it is
        // cleared or extended in place before the adapter is told everything changed.
        val list = oldList as MutableList<Any>
        if (isRefresh) list.clear()
        list.addAll(newList)
        recyclerView?.adapter?.notifyDataSetChanged()
        recyclerView?.setOnLoadMoreListener(loadDataListener)
        recyclerView?.hasNextPage(hasNextPage)
    }

    override fun onDestroy() {
        // Dismissed before the window goes away, so no dialog window outlives the activity.
        dismissLoadingDialog()
        super.onDestroy()
    }
}
