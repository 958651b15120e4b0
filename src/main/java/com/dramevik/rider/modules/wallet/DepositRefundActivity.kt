/*
 * Lets the signed-in user request a refund of their deposit and shows the current refund state. On
 * load it fetches the refund info, and the binding's resCode and refundInfo carry the server
 * result into the layout. The submit button asks for confirmation, posts the refund request, and
 * on success fetches the info again so the screen updates. Both requests send the user's PersonID
 * as QSID, or an empty string when PersonID is null. When no user info exists, the form is sent
 * with no QSID at all.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityDepositRefundBinding
import com.dramevik.rider.modules.wallet.entity.DepositRefundStateEntity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.showConfirmDialog
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class DepositRefundActivity : BaseVmDbActivity<BaseViewModel, ActivityDepositRefundBinding>() {

    override fun layoutId(): Int = R.layout.activity_deposit_refund

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("退押金")
    }

    override fun loadData() {
        super.loadData()
        getRefundApplyInfo()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    /**
     * Nothing is sent until the user confirms in the dialog.
     */
    fun onSubmitClick(view: View) {
        val dialog=AlertDialog.Builder(this).setMessage("确定申请退还押金？")
        dialog.showConfirmDialog {
            requestDepositRefund()
        }
    }

    private fun requestDepositRefund() {
        val param = FormBody.Builder()
        DataUtils.getUserInfo()?.let { param.add("QSID", it.PersonID ?: "") }
        // The loading dialog opened here is closed by the complete callback below.
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/applyRefundYJ"
            parameterBody = param
            success = {
                val obj = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (obj.isSuccess) {
                    ToastUtils.showShort("提交成功")
                    // Fetching the info again updates resCode and refundInfo, so the screen shows
                    // the request that was just submitted.
                    getRefundApplyInfo()
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    fun getRefundApplyInfo() {
        val param = FormBody.Builder()
        DataUtils.getUserInfo()?.let { param.add("QSID", it.PersonID ?: "") }
        // Unlike the submit path, this fetch runs without a loading dialog.
        http {
            url = "https://203.0.113.10:803/AKFPayWS.asmx/RefundYJInfo"
            parameterBody = param
            success = {
                val obj = Gson().fromJson<RequestBean<DepositRefundStateEntity>>(
                    it,
                    object : TypeToken<RequestBean<DepositRefundStateEntity>>() {}.type
                )
                val data = obj.data
                mDatabind.resCode = obj.code
                if (data != null) {
                    // A null data leaves the previously bound refundInfo in place, while resCode
                    // is still updated.
                    mDatabind.refundInfo = data
                }
            }
            // A failure body is parsed as a generic RequestBean. Its code goes to the binding, and
            // its msg is written straight into msg_tv.
            fail = {
                val obj = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                mDatabind.resCode = obj.code
                findViewById<TextView>(R.id.msg_tv).text = obj.msg
            }
        }
    }
}
