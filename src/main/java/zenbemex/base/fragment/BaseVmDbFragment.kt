/*
 * Fragment variant whose view is a DataBinding root kept in mDatabind. The lifecycle owner is the
 * view lifecycle rather than the fragment, so binding observers stop when the view is destroyed,
 * even while the fragment lives on.
 */
package zenbemex.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import zenbemex.base.viewmodel.BaseViewModel

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    lateinit var mDatabind: DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned view itself.
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        mDatabind.setLifecycleOwner(viewLifecycleOwner)
        return mDatabind.root
    }
}
