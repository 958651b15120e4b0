/*
 * Builds the rider's personal page: it fetches the rider's status from the server, shows it
 * through data binding and sends each menu tap to another screen or server request. Status flows
 * from requestQsStatus into showQsStatus, which saves it through DataUtils, keeps it in the
 * qsStatus field and binds it to the layout, and from there on to the host HomeActivity. Handlers
 * that need qsStatus do nothing until the first status response has arrived. Going on or off duty
 * posts a request, and on success fetches the status again and plays a sound. Service phone
 * contacts are fetched on attach and added to the page as tappable rows.
 */
package com.dramevik.rider.modules.main

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallero.tiancheng_utils.utils.StringUtils
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.WebViewActivity
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.FragmentMineBinding
import com.dramevik.rider.modules.events.EventListActivity
import com.dramevik.rider.modules.main.entity.LinkTel
import com.dramevik.rider.modules.main.entity.QsStatus
import com.dramevik.rider.modules.main.entity.RichTextEntity
import com.dramevik.rider.modules.order.OrderHisActivity
import com.dramevik.rider.modules.performance.PerformanceActivity
import com.dramevik.rider.modules.rank.RankActivity
import com.dramevik.rider.modules.register.HealthCardActivity
import com.dramevik.rider.modules.register.RegisterInfoActivity
import com.dramevik.rider.modules.setting.SettingActivity
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.modules.wallet.MyWalletActivity
import com.dramevik.rider.modules.wallet.addRecharge.AddRechargeActivity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.MediaPlayerUtil
import com.dramevik.rider.utils.showConfirmDialog

import zenbemex.base.fragment.BaseVmDbFragment
import zenbemex.base.viewmodel.BaseViewModel

import okhttp3.FormBody

class MineFragment : BaseVmDbFragment<BaseViewModel,FragmentMineBinding >() {
    /**
     * Latest rider status; only showQsStatus assigns it, so it stays null until a status response
     * parses with non-null data.
     */
    var qsStatus: QsStatus? = null
    override fun layoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is created; the callback is empty, so returned results are ignored and the screen
     * is refreshed by onResume instead.
     */
    val activityRes =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
    /**
     * One-shot flag, so the registration page opens automatically at most once per fragment
     * instance, although status is fetched in both initData and every onResume.
     */
    var autoGoRiderRegisterPage = true

    override fun initView(savedInstanceState: Bundle?) {
    }

    /**
     * setListeners looks views up with requireView, so it must run after the view exists, which
     * holds for this callback.
     */
    override fun initData() {
        arguments?.let {
        }
        loadData()
        setListeners()
    }

    fun loadData() {
        requestQsStatus()
    }

    /**
     * Contacts are requested once per attach; each response appends rows to contact_ll, and
     * nothing here removes earlier rows.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        requestLinkTel()
    }

    fun setListeners() {
        requireView().findViewById<LinearLayout>(R.id.mine_info_ll).setOnClickListener {
        }
        requireView().findViewById<LinearLayout>(R.id.wallet_ll).setOnClickListener {
            //跳转钱包页面
            startActivity(Intent(activity, MyWalletActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.order_his_ll).setOnClickListener {
            //跳转历史订单
            startActivity(Intent(activity, OrderHisActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.performance_ll).setOnClickListener {
            startActivity(Intent(activity, PerformanceActivity::class.java))

        }
        requireView().findViewById<LinearLayout>(R.id.rank_ll).setOnClickListener {
            startActivity(Intent(activity, RankActivity::class.java))

        }
        requireView().findViewById<LinearLayout>(R.id.menu_setting_ll).setOnClickListener {
            startActivity(Intent(activity, SettingActivity::class.java))

        }
        // Guarded by qsStatus, so a tap before the first status response does nothing.
        requireView().findViewById<LinearLayout>(R.id.menu_jkzm).setOnClickListener {
            //健康证查看页面
            qsStatus?.apply {
                val intent = Intent(context, HealthCardActivity::class.java)
                intent.putExtra("qsStatus",qsStatus)
                activityRes.launch(intent)
            }

        }
        //骑手装备
        requireView().findViewById<LinearLayout>(R.id.menu_qszb).setOnClickListener {
            // Fetches rich text, then opens it in a web view with a fixed title.
            requestEquipTxtDetail()
        }
        //快捷教程
        requireView().findViewById<LinearLayout>(R.id.menu_kjjc).setOnClickListener {
            requestCourseTxtDetail()
        }
        //骑手活动
        requireView().findViewById<LinearLayout>(R.id.menu_jqhd).setOnClickListener {
            //历史活动记录
            startActivity(Intent(context, EventListActivity::class.java))
        }
        requireView().findViewById<LinearLayout>(R.id.mine_info_left_ll).setOnClickListener {
            //我的信息模块
        }
        // Shown while on duty; asks for confirmation before the off-work request is sent.
        requireView().findViewById<TextView>(R.id.status_on_btn).setOnClickListener {

            val builder =
                AlertDialog.Builder(context).setMessage("确定下岗休息？")
            builder.showConfirmDialog {
                requestOffWork()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.auth_up_ll).setOnClickListener {
            //查看我的信息
            this.qsStatus?.apply {
                val intent = Intent(context, RegisterInfoActivity::class.java)
                intent.putExtra("qsStatus",qsStatus)
                activityRes
                    .launch(intent)
            }

        }
        // Shown while off duty; the request to go on duty passes through beginWorkCheck first.
        requireView().findViewById<TextView>(R.id.status_off_btn).setOnClickListener {
            qsStatus?.apply {
                beginWorkCheck(this)
            }

        }

    }
    //beginWork校验
    fun beginWorkCheck(it: QsStatus) {
        if (it.UploadState == "已上传" && it.CheckState == "已审核") {
            if (it.IsYJ == "未交"){
                // This lambda's it is the Context and shadows the QsStatus parameter.
                context?.let {
                    TLCheckUtil.goPayDepositWithCheck(it)
                }
            }else{
                // A null FKAmount counts as 0.0, so null or 0 leads to the duty confirmation,
                // while 12.5 shows the fine dialog with FKType as its text.
                if (it.FKAmount?:0.0 > 0){
                    AlertDialog.Builder(context)
                        .setTitle("代缴款项提醒")
                        .setMessage(it.FKType)
                        .setNegativeButton("暂不", null)
                        .setPositiveButton("去缴费"){
                                _, _ ->
                            context?.let{
                                val intent = Intent(context,AddRechargeActivity::class.java)
                                // The business type tells the recharge screen that this payment is
                                // for a fine.
                                intent.putExtra(AddRechargeActivity.KEY_BUSINESS_TYPE, AddRechargeActivity.BUSINESS_TYPE_FAKUAN)
                                it.startActivity(intent)
                            }
                        }.show()
                }else{
                    val builder =
                        AlertDialog.Builder(context).setMessage("确定上岗？")
                    builder.showConfirmDialog {
                        beginWorking()
                    }
                }
            }
        } else {
            val intent = Intent(context,RegisterInfoActivity::class.java)
            // Passes the field rather than the parameter; when called from the off-duty button
            // they are the same object.
            intent.putExtra("qsStatus", qsStatus)
            activityRes.launch(intent)
        }
    }

    /**
     * Runs each time the page becomes visible, so name, account and status reflect changes made in
     * screens launched from here.
     */
    override fun onResume() {
        super.onResume()
        val userInfo = DataUtils.getUserInfo()
        userInfo?.apply {
            requireView().findViewById<TextView>(R.id.name_tv).text = PersonName
            requireView().findViewById<TextView>(R.id.account_tv).text = Account
        }
        requestQsStatus()
    }

    //请求骑手状态
    private fun requestQsStatus() {
        // Every success response is parsed as RequestBean<QsStatus>; a response with null data
        // changes nothing.
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetQSStatus"
            success = {

                val bean = Gson().fromJson<RequestBean<QsStatus>>(
                    it,
                    object : TypeToken<RequestBean<QsStatus>>() {}.type
                )
                bean.data?.apply {
                    //保存数据到本地
                    showQsStatus(this)

                    // The fragment must be hosted by HomeActivity; the cast throws for any other
                    // host.
                    context?.let {
                        (it as HomeActivity).showStatus(this)
                    }
                    // Opens registration only while documents are not uploaded and the flag is
                    // still set. Clearing the flag first keeps a later onResume refresh from
                    // opening the page again.
                    if (this.UploadState == "未上传" && autoGoRiderRegisterPage) {
                        autoGoRiderRegisterPage = false
                        val intent = Intent(context, RegisterInfoActivity::class.java)
                        // qsStatus was already set by showQsStatus above, so the page gets the
                        // status just received.
                        intent.putExtra("qsStatus", qsStatus)
                        activityRes
                            .launch(intent)
                    }
                }
            }
        }
    }

    /**
     * Sends an empty form body. The loading dialog shown before the request is dismissed in
     * complete, which runs whether the request succeeds or not.
     */
    fun beginWorking() {
        val builder = FormBody.Builder()
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/BeginWorking"
            parameterBody = builder
            success = {
                val result = Gson().fromJson<RequestBean<Any>>(
                    it,
                    object : TypeToken<RequestBean<Any>>() {}.type
                )
                if (result.isSuccess()) {
                    // Fetching the status again updates the binding and the host so the on/off
                    // buttons switch state.
                    requestQsStatus()
                    context?.let {
                        MediaPlayerUtil.paySound(it, R.raw.beginwork)
                    }

                    // After going on duty, reminds the rider if the health card still needs
                    // attention.
                    checkHealthCardState(false)
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Shows a toast when the health card is not uploaded, expired or rejected on review. It reads
     * the field, which holds the last status received.
     */
    private fun checkHealthCardState(force: Boolean) {
        if (qsStatus?.HealthUploadState == "未上传"||qsStatus?.HealthUploadState == "已过期" || qsStatus?.HealthCheckState == "审核未通过") {
            ToastUtils.showLong("您暂未上传健康证，请尽快上传！")
        }
    }

    /**
     * Unlike beginWorking, this shows no loading dialog.
     */
    fun requestOffWork() {
        val builder = FormBody.Builder()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetOffWork"
            parameterBody = builder
            success = {
                val result = Gson().fromJson<RequestBean<Any>>(
                    it,
                    object : TypeToken<RequestBean<Any>>() {}.type
                )
                if (result.isSuccess()) {
                    requestQsStatus()
                    context?.let {
                        MediaPlayerUtil.paySound(it, R.raw.endwork)
                    }

                }
            }
        }
    }

    private fun requestUserInfo() {
        http{
            url = "https://203.0.113.10:803/ZDPersonInfoWS.asmx/PersonQuery"
            success = {
            }
        }
    }
    /**
     * Each LinkTel entry with a non-empty ContactTel becomes a row showing station name and
     * number; entries without a number are skipped.
     */
    private fun requestLinkTel() {
        http{
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetServiceTel"
            success = {
                val bean = Gson().fromJson<RequestBean<List<LinkTel>>>(
                    it,
                    object : TypeToken<RequestBean<List<LinkTel>>>() {}.type
                )
                bean.data?.apply {
                    for (item in this) {
                        if (StringUtils.isNotEmpty(item.ContactTel)) {
                            val itemView =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.item_contact, null)
                            itemView.findViewById<TextView>(R.id.contact_name).text = item.StationName
                            itemView.findViewById<TextView>(R.id.contact_tel_tv).text = item.ContactTel
                            item.ContactTel?.let { tel ->
                                itemView.setOnClickListener {
                                    // Opens the dialer with the number filled in; it does not
                                    // place the call.
                                    PhoneUtils.dial(tel);
                                }
                            }
                            requireView().findViewById<LinearLayout>(R.id.contact_ll)
                                .addView(itemView)
                        }
                    }
                }
            }
        }
    }

    /**
     * Arguments start as an empty Bundle, and initData reads nothing from them.
     */
    companion object {
        @JvmStatic
        fun newInstance() =
            MineFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }
    /**
     * Order of steps: persist, keep the field for click handlers, then bind so the layout shows
     * the new values.
     */
    fun showQsStatus(qsStatus: QsStatus) {
        DataUtils.saveQsStatus(qsStatus)
        this.qsStatus = qsStatus
        mDatabind.qsStatus = qsStatus
    }

    //请求骑手装备
    private fun requestEquipTxtDetail() {
        http{
            url = "https://203.0.113.10:803/AKFPublicWS.asmx/EquipTxtDetail"
            success = {
                val bean = Gson().fromJson<RequestBean<RichTextEntity>>(
                    it,
                    object : TypeToken<RequestBean<RichTextEntity>>() {}.type
                )
                bean.data?.Detail?.apply {
                    // MemoTxt holds Base64-encoded HTML and is decoded here as UTF-8, which is why
                    // IS_ENCODE is passed as false to the web view.
                    val encodeHtml = MemoTxt
                    val decodeStr = String(Base64.decode(encodeHtml?.toByteArray(),Base64.DEFAULT),
                        Charsets.UTF_8);
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("WEB_TITLE","骑手装备")
                    intent.putExtra("IS_ENCODE",false)
                    intent.putExtra("WEB_CONTENT",decodeStr)
                    startActivity(intent)
                }
            }
        }
    }
    //请求快捷教程详情
    private fun requestCourseTxtDetail() {
        http {
            url = "https://203.0.113.10:803/AKFPublicWS.asmx/CourseTxtDetail"
            success = {
                val bean = Gson().fromJson<RequestBean<RichTextEntity>>(
                    it,
                    object : TypeToken<RequestBean<RichTextEntity>>() {}.type
                )
                bean.data?.Detail?.apply {
                    // Same decoding as the equipment page; only the endpoint and the title differ.
                    val encodeHtml = MemoTxt
                    val decodeStr = String(Base64.decode(encodeHtml?.toByteArray(),
                        Base64.DEFAULT), Charsets.UTF_8);
                    val intent = Intent(context, WebViewActivity::class.java)
                    intent.putExtra("WEB_TITLE","快捷教程")
                    intent.putExtra("IS_ENCODE",false)
                    intent.putExtra("WEB_CONTENT",decodeStr)
                    startActivity(intent)
                }
            }
        }
    }
}
