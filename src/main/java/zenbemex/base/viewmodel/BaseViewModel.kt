/*
 * ViewModel base with a lazily created channel for loading dialogs: post text to showDialog to
 * show one, and any value to dismissDialog to hide it.
 */
package zenbemex.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * 页面加载框的显示与隐藏，由 BaseVmActivity 观察
     */
    inner class UiLoadingChange {
        val showDialog by lazy { MutableLiveData<String>() }

        val dismissDialog by lazy { MutableLiveData<Boolean>() }
    }
}
