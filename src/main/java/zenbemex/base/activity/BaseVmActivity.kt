/*
 * Base activity that ties a ViewModel to a page. onCreate sets the content through initDataBind,
 * which subclasses override for data binding, finds the ViewModel class from the generic type
 * arguments and connects its loading LiveData to a single loading dialog. It then runs initData,
 * initView, setListener, createObserver and loadData in that order. The title bar helpers act only
 * when useTitleBar allowed wrapContent to create the TitleBar.
 */
package zenbemex.base.activity

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.peltenor.baseutil.R
import com.peltenor.baseutil.common.showLoading
import com.peltenor.baseutil.view.TitleBar
import java.lang.reflect.ParameterizedType
import zenbemex.base.viewmodel.BaseViewModel

abstract class BaseVmActivity<VM : BaseViewModel> : AppCompatActivity() {

    /**
     * Assigned in onCreate only after initDataBind, so an initDataBind override must not read it.
     */
    lateinit var viewModel: VM

    private var titleBar: TitleBar? = null

    private var loadingDialog: Dialog? = null

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    open fun createObserver() {}

    open fun setListener() {}

    open fun loadData() {}

    open fun useTitleBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDataBind()
        viewModel = createViewModel()
        // Observed with the activity as owner, so the posted text reaches the dialog only while
        // the activity is started, and observation stops at destroy.
        viewModel.loadingChange.showDialog.observe(this) { showLoadingDialog(it) }
        // The Boolean value is ignored, so any post dismisses.
        viewModel.loadingChange.dismissDialog.observe(this) { dismissLoadingDialog() }
        initData()
        initView(savedInstanceState)
        setListener()
        createObserver()
        loadData()
    }

    /**
     * 设置内容布局；需要标题栏时，标题栏在上，内容在下
     */
    open fun initDataBind() {
        setContentView(wrapContent(LayoutInflater.from(this).inflate(layoutId(), null, false)))
    }

    /**
     * Also sets titleBar as a side effect, and when content comes back unchanged titleBar stays
     * null and the title helpers do nothing.
     */
    protected fun wrapContent(content: View): View {
        if (!useTitleBar()) {
            return content
        }
        val linearLayout = LinearLayout(this)
        linearLayout.orientation = LinearLayout.VERTICAL
        titleBar = TitleBar(this).also {
            it.useElevation()
            it.setTitleBarLeftClick { finish() }
            linearLayout.addView(it, -1, -2)
        }
        linearLayout.addView(content, -1, -1)
        return linearLayout
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM {
        // Walks from the runtime class upward, so a subclass whose parent fixed VM still resolves
        // it. For MyActivity : BaseVmDbActivity<MyVm, MyBinding>, the first generic superclass
        // yields MyVm, and MyBinding is skipped because it is not a BaseViewModel.
        var type: Class<*>? = javaClass
        while (type != null) {
            val superType = type.genericSuperclass
            if (superType is ParameterizedType) {
                superType.actualTypeArguments.forEach {
                    // Only concrete Class arguments match, so a type variable from a still-generic
                    // parent is skipped and the search continues upward.
                    if (it is Class<*> && BaseViewModel::class.java.isAssignableFrom(it)) {
                        // ViewModelProvider(this) scopes the instance to the activity, so after a
                        // configuration change the same one comes back.
                        return ViewModelProvider(this).get(it as Class<VM>)
                    }
                }
            }
            type = type.superclass
        }
        // Falls back to a plain BaseViewModel when no type argument is a BaseViewModel class.
        return ViewModelProvider(this).get(BaseViewModel::class.java) as VM
    }

    fun setTitleBarText(title: String?) {
        // A null title becomes empty text.
        titleBar?.setTitleBarText(title ?: "")
    }

    fun setTitleBarRight(text: String) {
        titleBar?.setRightText(text)
    }

    fun setTitleBarRightColor(@ColorRes color: Int) {
        titleBar?.setRightTextColor(ContextCompat.getColor(this, color))
    }

    fun setTitleBarRightClick(click: () -> Unit) {
        titleBar?.setTitleBarRightClick { click.invoke() }
    }

    fun setTitleBarRightVisibility(visibility: Int) {
        titleBar?.setRightVisibility(visibility)
    }

    fun showLoadingDialog(message: String = getString(R.string.loading)) {
        // Replaces any open dialog, so repeated showDialog posts keep only one on screen.
        dismissLoadingDialog()
        loadingDialog = showLoading(this, message)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        loadingDialog = null
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        super.onDestroy()
    }
}
