/*
 * Shows a rider's health-card status and lets them choose an expiry date and upload the two card
 * photos, then submit all three to the server. `initData` reads a `QsStatus` from the intent and
 * `showData` fills the binding, the image views and the two URL fields. Each photo picker shows
 * the local file at once, then `uploadImg` sends it and stores the returned URL in `healthCardZM`
 * or `healthCardBM`. `onSubmitClick` posts the date and both URLs. On success it refetches the
 * status, which redraws the screen and makes back navigation return `RESULT_OK`.
 */
package com.dramevik.rider.modules.register

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.vallero.tiancheng_utils.utils.DatePickerUtil
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.load
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityHealthCardBinding
import com.dramevik.rider.modules.main.entity.QsStatus
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.ImageUtils
import com.dramevik.rider.utils.SelectPicUtils
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody
import java.util.Date

class HealthCardActivity : BaseVmDbActivity<BaseViewModel, ActivityHealthCardBinding>() {

    /**
     * Holds the server URL for the image shown in `health_card_front_iv`. It starts from the
     * status and is replaced only by a successful upload.
     */
    var healthCardZM: String? = null
    var healthCardBM: String? = null
    /**
     * Becomes true only after a post-submit status refresh returns data. `onBackPressed` checks
     * it.
     */
    var resultOk:Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("上传健康证资料")
    }

    override fun initData() {
        super.initData()
        // The launching intent must carry a `QsStatus` under "qsStatus". Otherwise the cast
        // throws.
        val qsStatus = intent.getSerializableExtra("qsStatus") as QsStatus
        showData(qsStatus)
    }

    private fun showData(qsStatus: QsStatus) {
        mDatabind.qsStatus = qsStatus
        // Editing is enabled when the upload state matches either of the two listed values or the
        // check state matches the listed one. Every other combination is read-only.
        mDatabind.edit = qsStatus.HealthUploadState.equals("未上传")||qsStatus.HealthUploadState.equals("已过期")||qsStatus.HealthCheckState.equals("审核未通过")
        // Only non-empty URLs are loaded, so an empty one leaves the layout's default image.
        if (!StringUtils.isEmpty(qsStatus.PicHealthCardZM)) {
            val frontIv = findViewById<ImageView>(R.id.health_card_front_iv)
            frontIv.load(qsStatus.PicHealthCardZM)
        }
        if (!StringUtils.isEmpty(qsStatus.PicHealthCardBM)) {
            val backIv = findViewById<ImageView>(R.id.health_card_back_iv)
            backIv.load(qsStatus.PicHealthCardBM)
        }
        // Copying the existing URLs lets a resubmission pass validation without picking the photos
        // again.
        healthCardZM = qsStatus.PicHealthCardZM
        healthCardBM = qsStatus.PicHealthCardBM
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun layoutId(): Int = R.layout.activity_health_card

    /**
     * Checks run in order: date, then the `ZM` URL, then the `BM` URL. The first empty value shows
     * a toast and returns before any request is built.
     */
    fun onSubmitClick(view: View) {
        val endTimeTv = findViewById<TextView>(R.id.healthCardEndTimeTv)
        val endTime = endTimeTv.text.toString()
        if (StringUtils.isEmpty(endTime)) {
            ToastUtils.showShort("请选择健康证到期日期")
            return
        }
        if (StringUtils.isEmpty(healthCardZM)) {
            ToastUtils.showShort("请上传健康证正面照片")
            return
        }
        if (StringUtils.isEmpty(healthCardBM)) {
            ToastUtils.showShort("请上传健康证背面照片")
            return
        }
        val builder = FormBody.Builder()
        val userInfo = DataUtils.getUserInfo()
        // `QSID` is sent only when stored user info exists, and a null `PersonID` becomes an empty
        // string.
        if (userInfo != null) {
            builder.add("QSID", userInfo.PersonID ?: "")
        }
        builder.add("HealthCardEndTime", endTime)
        builder.add("PicHealthCardZM", healthCardZM ?: "")
        builder.add("PicHealthCardBM", healthCardBM ?: "")
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/RegHealthInfo"
            parameterBody = builder
            success = {
                val requestBean = Gson().fromJson<RequestBean<Any>>(
                    it,
                    object : TypeToken<RequestBean<Any>>() {}.type
                )
                if (requestBean.isSuccess) {
                    ToastUtils.showShort("提交成功")
                    // Refetches the status so the screen shows the reviewed state and `resultOk`
                    // can be set.
                    getQsStatus()
                }
            }
            complete = { dismissLoadingDialog() }
        }
    }

    /**
     * Sends the file as base64 in `PicData`. `callBack` runs only when the response succeeds and
     * its data map has a "url" entry, so a failed upload leaves the caller's field unchanged.
     */
    fun uploadImg(path: String?, callBack: (String) -> Unit) {
        val builder = FormBody.Builder()
        val base64 = ImageUtils.imgToBase64(path)
        builder.add("PicData", base64)
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/UploadPic"
            parameterBody = builder
            success = {
                val requestBean = Gson().fromJson<RequestBean<Any>>(
                    it,
                    object : TypeToken<RequestBean<Any>>() {}.type
                )
                if (requestBean.isSuccess) {
                    (requestBean.data as LinkedTreeMap<String, String>)["url"]?.let { url ->
                        callBack(url)
                    }
                }
            }
            complete = { dismissLoadingDialog() }
        }
    }

    fun onSelectIDFrontClick(view: View) {
        SelectPicUtils.selectPic(
            this@HealthCardActivity,
            false,
            true
        ) { localMedia: LocalMedia ->
            val path = localMedia.compressPath
            // The preview comes from the local compressed file before the upload finishes.
            // `healthCardZM` changes only when the callback fires, so submitting earlier still
            // sends the previous URL.
            val frontIv = findViewById<ImageView>(R.id.health_card_front_iv)
            frontIv.load(path)
            uploadImg(path) {
                healthCardZM = it
            }
        }
    }

    fun onSelectIDBackClick(view: View) {
        SelectPicUtils.selectPic(
            this@HealthCardActivity,
            false,
            true
        ) { localMedia: LocalMedia ->
            val path = localMedia.compressPath
            val backIv = findViewById<ImageView>(R.id.health_card_back_iv)
            backIv.load(path)
            uploadImg(path) {
                healthCardBM = it
            }
        }
    }

    companion object {
    }

    fun onKnownClick(view: View) {
        onBackPressed()
    }

    /**
     * Sends no parameter body. Any non-null data redraws the screen through `showData` and marks
     * the result as OK.
     */
    private fun getQsStatus(){
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetQSStatus"
            success = {
                val requestBean = Gson().fromJson<RequestBean<QsStatus>>(
                    it,
                    object : TypeToken<RequestBean<QsStatus>>() {}.type
                )
                if (requestBean.data != null) {
                    resultOk = true
                    showData(requestBean.data!!)
                }
            }
        }
    }

    /**
     * Passes the current text as the picker's initial value, and the chosen string is written back
     * to the same view.
     */
    fun selectDateClick(view: View) {
        val endTimeTv = findViewById<TextView>(R.id.healthCardEndTimeTv)
        val dateStr = endTimeTv.text.toString()

        DatePickerUtil.createDatePicker(this, dateStr,Date(),null,{
            val endTimeTv = findViewById<TextView>(R.id.healthCardEndTimeTv)
            endTimeTv.text = it
        },{})
    }

    /**
     * After a successful refresh, back navigation sets `RESULT_OK` and finishes. Otherwise it
     * behaves normally. `onKnownClick` also goes through here.
     */
    override fun onBackPressed() {
        if(resultOk){
            setResult(Activity.RESULT_OK)
            finish()
        }else{
            super.onBackPressed()
        }
    }
}
