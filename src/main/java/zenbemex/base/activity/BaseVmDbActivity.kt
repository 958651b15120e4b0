/*
 * Inflates layoutId through DataBinding and keeps the binding in mDatabind. It sets this activity
 * as the binding's lifecycle owner so LiveData used in its expressions updates. The root then goes
 * through the same title-bar wrapping.
 */
package zenbemex.base.activity

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import zenbemex.base.viewmodel.BaseViewModel

abstract class BaseVmDbActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var mDatabind: DB

    override fun initDataBind() {
        mDatabind = DataBindingUtil.inflate(LayoutInflater.from(this), layoutId(), null, false)
        mDatabind.setLifecycleOwner(this)
        setContentView(wrapContent(mDatabind.root))
    }
}
