/*
 * Lets the user ask for a refund of a balance handed in through KEY_BILL_MONEY to an account code
 * that the user types. initView reads and shows the amount, and the title-bar right action opens
 * RechargeListActivity with title and type extras for the history. onSubmitClick checks the input
 * and asks for confirmation. Only after confirmation does requestTk post the account code and the
 * amount, and it closes the screen on success.
 */
package com.dramevik.rider.modules.wallet

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.utils.showConfirmDialog
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class TkRechargeActivity : BaseVmActivity<BaseViewModel>() {
    /**
     * Stays 0.0 when the extra is absent, and submit then refuses to go on.
     */
    var billMoney = 0.0
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("余额退款")
        setTitleBarRightColor(R.color.white)
        if (intent.hasExtra(KEY_BILL_MONEY)){
            billMoney = intent.getDoubleExtra(KEY_BILL_MONEY, 0.toDouble())
            findViewById<TextView>(R.id.bill_money_tv).text = billMoney.toString()

        }
    }

    override fun setListener() {
        setTitleBarRightClick {
            startActivity(Intent(this, RechargeListActivity::class.java).apply {
                putExtra("KEY_TITLE","退款记录")
                putExtra("KEY_BILL_TYPE","余额退款")
            })
        }
    }

    override fun layoutId() = R.layout.activity_tk_recharge

    /**
     * Checks run in order: first a positive balance, then a non-empty account. The field's hint
     * text is reused as the toast message.
     */
    fun onSubmitClick(view: View){
        val zfbNum = findViewById<EditText>(R.id.zfb_num_et).text.toString()
        if (billMoney <=0){
            showToast("暂无可退余额")
            return
        }
        // Only an empty field stops here; text made only of spaces passes.
        if (StringUtils.isEmpty(zfbNum)){
            showToast(findViewById<EditText>(R.id.zfb_num_et).hint.toString())
            return
        }
        val alert = AlertDialog.Builder(this).setMessage("确定退款")
        alert.showConfirmDialog{
            requestTk()
        }
    }

    /**
     * Reads the account field again instead of taking it from onSubmitClick. The amount is sent
     * through Double.toString, so 12.5 becomes "12.5".
     */
    fun requestTk(){
        val zfbNum = findViewById<EditText>(R.id.zfb_num_et).text.toString()
        showLoadingDialog()
        val builder = FormBody.Builder()
        builder.add("AccountCode",zfbNum)
        builder.add("BillMoney",billMoney.toString())
        http {
            setUrl("https://203.0.113.1:803/ZDorderinfoWS.asmx/AddTKRecharge")
            setParameterBody(builder)
            setSuccess {
                showToast("操作成功")
                finish()
            }
            // A failure only ends the loading dialog through setComplete, and the screen stays
            // open for another try.
            setFail {  }
            setComplete {
                dismissLoadingDialog()
            }
        }
    }

    companion object{
        /**
         * Callers must put a Double under this key; a missing extra leaves billMoney at 0.0.
         */
        const val KEY_BILL_MONEY = "KEY_BILL_MONEY"
    }
}
