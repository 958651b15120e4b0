/*
 * Base fragment that inflates layoutId and then, in onViewCreated, calls initView before initData.
 * It keeps one loading dialog tied to the view's lifetime. It creates no ViewModel and has no
 * title bar.
 */
package zenbemex.base.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peltenor.baseutil.R
import com.peltenor.baseutil.common.showLoading
import zenbemex.base.viewmodel.BaseViewModel

abstract class BaseVmFragment<VM : BaseViewModel> : Fragment() {

    private var loadingDialog: Dialog? = null

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // container only supplies layout params here, and the fragment manager attaches the view.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
    }

    fun showLoadingDialog(message: String = getString(R.string.loading)) {
        dismissLoadingDialog()
        // requireContext throws IllegalStateException if the fragment is not attached.
        loadingDialog = showLoading(requireContext(), message)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        loadingDialog = null
    }

    override fun onDestroyView() {
        // Dismissed together with the view, so a fragment kept on the back stack leaves no dialog
        // showing.
        dismissLoadingDialog()
        super.onDestroyView()
    }
}
