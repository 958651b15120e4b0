/*
 * Provides an abstract fragment base that fixes the order of setup work and shares helpers for a
 * title bar, a loading dialog, click debouncing, runtime permissions and login broadcasts.
 * onCreateView registers a local receiver for the "login" action and, when useTitleBar() returns
 * true, places the subclass layout under a TitleBar. onViewCreated then runs initData, initWidgets
 * and setListeners in that order, optionally registers with EventBus and triggers the first load.
 * Permission results pass from onRequestPermissionsResult through EasyPermissions into stored
 * granted and denied callbacks. onDestroyView undoes the dialog, EventBus and callback state.
 */
package com.peltenor.baseutil.view

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.peltenor.baseutil.R

import org.greenrobot.eventbus.EventBus

import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment : Fragment(), View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onAttach by casting the host context, so the fragment must be attached to a
     * BaseActivity; any other host throws ClassCastException there.
     */
    protected lateinit var mContext: BaseActivity<*>

    private lateinit var receiver: UserLoginReceiver
    private var localBroadcastManager: LocalBroadcastManager? = null

    private var registerEventBus = false

    private var titleBar: TitleBar? = null

    /**
     * Cleared by disallowLoadDataAtFirst(). It is checked after initData, initWidgets and
     * setListeners, so calling that method from any of them still skips the first load.
     */
    private var loadDataAtFirst = true

    /**
     * Time of the last accepted click in ms; starting at 0 lets the first click through.
     */
    private var lastClickTime: Long = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseActivity<*>
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        activity?.run {
            localBroadcastManager = LocalBroadcastManager.getInstance(this)
        }
        // This listens for the local "login" action and is unregistered in onDestroy, not
        // onDestroyView; a recreated view first unregisters the earlier view's receiver.
        if (::receiver.isInitialized) localBroadcastManager?.unregisterReceiver(receiver)
        receiver = UserLoginReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("login")
        localBroadcastManager?.registerReceiver(receiver, intentFilter)
        // When false, titleBar stays null, so every setTitleBar* helper below does nothing and
        // returns null.
        return if (useTitleBar()) {
            val linearLayout = LinearLayout(mContext)
            linearLayout.orientation = LinearLayout.VERTICAL
            titleBar = TitleBar(mContext)
            titleBar?.also {
                it.useElevation()
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the bar is full width and only as
                // tall as its content.
                linearLayout.addView(it, -1, -2)
            }
            // The subclass layout is inflated against linearLayout without attaching, then added
            // below the bar at MATCH_PARENT in both directions.
            linearLayout.addView(
                inflater.inflate(bindLayout(), linearLayout, false),
                -1,
                -1
            )
            linearLayout
        } else {
            inflater.inflate(bindLayout(), container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initData()
        initWidgets()
        setListeners()
        if (registerEventBus) {
            EventBus.getDefault().register(this)
        }
        // Both loadData overloads run, the plain one first and then the refresh one with true, so
        // a subclass overrides whichever one it uses.
        if (loadDataAtFirst) {
            loadData()
            loadData(true)
        }
    }

    protected abstract fun bindLayout(): Int

    protected open fun useTitleBar(): Boolean = false

    protected open fun initData() {}

    /**
     * Each call dismisses the dialog still shown and builds a new one in loadingDialog.
     */
    protected open fun showLoadingDialog(text: String = getString(R.string.loading)) {
        dismissLoadingDialog()
        val dialog = Dialog(mContext)
        loadingDialog = dialog
        dialog.setCanceledOnTouchOutside(false)
        val view = LayoutInflater.from(mContext).inflate(R.layout.loading_dialog, null, false)
        view.findViewById<TextView>(R.id.title_tv).text = text
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Only hides the dialog; loadingDialog keeps its reference. Before any showLoadingDialog call
     * this does nothing.
     */
    protected open fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    protected fun setTitleBarVisibility(visibility: Int) {
        titleBar?.visibility = visibility
    }

    protected fun setTitleBarText(title: String) = titleBar?.setTitleBarText(title)

    protected fun setTitleBarText(@StringRes id: Int) =
        titleBar?.setTitleBarText(resources.getString(id))

    protected fun setTitleBarColor(@ColorRes color: Int) =
        titleBar?.setTitleBarColor(ContextCompat.getColor(mContext, color))

    protected fun setTitleBarLeft(@DrawableRes drawable: Int) = titleBar?.setLeftDrawable(drawable)

    protected fun setTitleBarRight(@DrawableRes drawable: Int) = titleBar?.setRightDrawable(drawable)

    protected fun setTitleBarLeft(leftText: String) = titleBar?.setLeftText(leftText)

    protected fun setTitleBarRight(rightText: String) = titleBar?.setRightText(rightText)

    protected fun setTitleBarRight(rightText: String, @DrawableRes iconId: Int, iconAtLeft: Boolean = true) =
        titleBar?.setRightTextAndIcon(rightText, iconId, iconAtLeft)

    protected fun setTitleBarLeft(leftText: String, @DrawableRes iconId: Int, iconAtLeft: Boolean = true) =
        titleBar?.setLeftTextAndIcon(leftText, iconId, iconAtLeft)

    /**
     * Hiding with INVISIBLE also clears the left click handler so the hidden area no longer
     * reacts; GONE and VISIBLE keep the handler.
     */
    protected fun setTitleBarLeftVisibility(visibility: Int) {
        titleBar?.setLeftVisibility(visibility)
        if (visibility == View.INVISIBLE) titleBar?.setTitleBarLeftClick(null)
    }

    protected fun setTitleBarRightVisibility(visibility: Int) {
        titleBar?.setRightVisibility(visibility)
        if (visibility == View.INVISIBLE) titleBar?.setTitleBarRightClick(null)
    }

    protected fun setTitleBarLeftClick(click: () -> Unit) =
        titleBar?.setTitleBarLeftClick {
            click.invoke()
        }

    protected fun setTitleBarRightClick(click: () -> Unit) =
        titleBar?.setTitleBarRightClick {
            click.invoke()
        }

    protected fun setTitleBarTitleClick(click: () -> Unit) =
        titleBar?.setTitleBarTitleClick {
            click.invoke()
        }

    protected fun getTitleBar(): TitleBar? = titleBar

    protected fun registerEventBus() {
        registerEventBus = true
    }

    override fun onDestroyView() {
        dismissLoadingDialog()
        if (registerEventBus) {
            EventBus.getDefault().unregister(this)
        }
        // Drops pending permission callbacks, so a result that arrives after this point invokes
        // nothing.
        onPermissionsDenied = null
        onPermissionsGranted = null
        super.onDestroyView()
    }

    protected abstract fun initWidgets()

    protected abstract fun setListeners()

    protected open fun loadData() {}

    protected open fun loadData(isRefresh: Boolean) {}

    protected abstract fun onWidgetsClick(v: View)

    override fun onClick(v: View) {
        // Clicks within 300 ms of the last accepted one are dropped. For example, after a click
        // accepted at 1000, a click at 1250 is ignored and one at 1301 passes and becomes the new
        // base. Ignored clicks do not move lastClickTime.
        if (System.currentTimeMillis() - lastClickTime > 300) {
            lastClickTime = System.currentTimeMillis()
            onWidgetsClick(v)
        }
    }

    /**
     * Routes each view's clicks through the debounced onClick, which then calls onWidgetsClick.
     */
    protected fun click(vararg views: View) {
        views.forEach {
            it.setOnClickListener(this@BaseFragment)
        }
    }

    protected open fun disallowLoadDataAtFirst() {
        loadDataAtFirst = false
    }

    private var loadingDialog: Dialog? = null

    private var onPermissionsGranted: ((String) -> Unit)? = null
    private var onPermissionsDenied: ((String) -> Unit)? = null

    protected fun requestPermission(
        permission: Array<String>,
        granted: ((String) -> Unit)? = null,
        denied: ((String) -> Unit)? = null,
        rationale: String? = null
    ) {
        // Callbacks are replaced on every call, so a second request made before the first result
        // arrives takes over the first request's callbacks.
        onPermissionsGranted = granted
        onPermissionsDenied = denied
        val list = ArrayList<String>()
        // Permissions already held are reported to granted right away, during this call. Only the
        // missing ones are put into the request.
        for (i in permission) {
            if (EasyPermissions.hasPermissions(mContext, i)) {
                onPermissionsGranted?.invoke(i)
            } else {
                list.add(i)
            }
        }
        // Request code 110 is the code used here. With no rationale given, the app_name string
        // plus a fixed suffix is shown.
        EasyPermissions.requestPermissions(
            this,
            rationale ?: (getString(R.string.app_name) + "需要申请权限"),
            110,
            *list.toTypedArray()
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this@BaseFragment
        )
    }

    /**
     * Each denied permission is passed to the callback in turn, and the callback is then cleared
     * so it serves only one result.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        for (item in perms) {
            onPermissionsDenied?.invoke(item)
        }
        onPermissionsDenied = null
    }

    /**
     * Mirrors the denied path. Permissions reported during requestPermission and those granted
     * later in this result share the same callback.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        for (item in perms) {
            onPermissionsGranted?.invoke(item)
        }
        onPermissionsGranted = null
    }

    protected fun handleDataList(
        recyclerView: AutoRecyclerView?,
        oldList: List<Any>,
        newList: List<Any>,
        isRefresh: Boolean,
        hasNextPage: Boolean,
        loadDataListener: () -> Unit
    ) {
        // Passes everything unchanged to the host activity's handleDataList.
        mContext.handleDataList(recyclerView, oldList, newList, isRefresh, hasNextPage, loadDataListener)
    }

    /**
     * Called on the UI thread with the broadcast's boolean "login" extra, or false when the intent
     * or the extra is missing.
     */
    protected open fun userLoginRefreshData(isLogin: Boolean) {}

    inner class UserLoginReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // While the fragment is detached, activity is null and the broadcast is ignored.
            activity?.run {
                runOnUiThread {
                    userLoginRefreshData(intent?.getBooleanExtra("login", false) ?: false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the receiver from the most recent onCreateView. onDestroyView leaves it
        // registered, so login broadcasts still arrive while there is no view.
        localBroadcastManager?.unregisterReceiver(receiver)
    }
}
