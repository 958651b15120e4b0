/*
 * Walks a user through a fixed chain of payment-account setup steps: it fetches the server's sign
 * state, picks the first unfinished step and then runs that step's request or waits for the user
 * to start it. Every step request posts the user's PersonID as QSID in a form body. On success it
 * calls requestSignState again, so the state is re-read and checkState moves on to the next step.
 * The loop ends when no flag is left unfinished and the activity finishes. step and signState are
 * shared with the data-bound layout through mDatabind, and the bank-card number can be filled by
 * OCR from a camera photo or a gallery image.
 */
package com.dramevik.rider.modules.tlpay

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.BankCardParams
import com.baidu.ocr.sdk.model.BankCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityTlSignBinding
import com.dramevik.rider.modules.tlpay.entity.SignStateEntity
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.TLSendMsgCode
import com.dramevik.rider.utils.picselector.GlideEngine
import com.dramevik.rider.utils.picselector.ImageFileCompressEngine
import com.dramevik.rider.utils.picselector.ImageFileCropEngine
import java.io.File
import java.util.ArrayList
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_tl_sign.*
import okhttp3.FormBody

class TLSignActivity : BaseVmDbActivity<BaseViewModel, ActivityTlSignBinding>(){

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the bank-card camera result.
         */
        const val REQUEST_CODE_CAMERA_ORC = 1005

        /**
         * Intent extra key that initData reads into modelPay.
         */
        val MODEL_PAY = "MODEL_PAY"

        /**
         * checkState assigns one of these labels to step and pushes it into mDatabind.step, so any
         * comparison with step must use these exact strings.
         */
        val STEP_CREATE_USER = "注册"
        val STEP_REAL_NAME = "实名认证"
        val STEP_BIND_PHONE = "绑定手机"
        val STEP_BIND_CARD = "绑定银行卡"
        val STEP_SIGN = "签约"
    }

    /**
     * Empty until the first state response has been handled by checkState.
     */
    var step = ""
    /**
     * Last state parsed from the server, null before the first response; the real-name, phone and
     * card requests read the name, ID number and phone from it rather than from views.
     */
    var signState: SignStateEntity? = null

    /**
     * Defaults to false when the intent carries no MODEL_PAY extra.
     */
    var modelPay = false

    /**
     * Countdown helper for the SMS-code button; it is bound to getCodeBtn on entering the phone
     * step and stopped in onDestroy.
     */
    private var sendCoder = TLSendMsgCode()

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        // Starts the state fetch that drives the whole step chain.
        requestSignState()
        val mWebSettings = web_view.settings
        mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // The protocol-signing page from requestSignUrl is shown in this WebView, so it needs
        // JavaScript enabled.
        mWebSettings.javaScriptEnabled = true
        // Setting even an empty WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an external browser.
        web_view.webViewClient = webViewClient
        web_view.webChromeClient = webChromeClient

    }

    override fun initData() {
        super.initData()
        modelPay = intent.getBooleanExtra(MODEL_PAY,false)
    }

    override fun layoutId(): Int {
        return R.layout.activity_tl_sign
    }
    override fun useTitleBar(): Boolean {
        return false
    }
    override fun loadData() {
        super.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep updating the button after the activity is gone.
        sendCoder.stopCounter()
    }

    /**
     * Parses the response as RequestBean<SignStateEntity>, then stores it for the binding and for
     * checkState. If data is null, checkState is not called and step keeps its previous value.
     */
    fun requestSignState(){
        val fromBody = FormBody.Builder()
        // With no user info the form carries no QSID at all, and a null PersonID is sent as an
        // empty string.
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/GetQSBankCard")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<SignStateEntity>>(
                    it,
                    object : TypeToken<RequestBean<SignStateEntity>>() {}.type
                )
                signState = requestBean.data
                mDatabind.signInfo = signState
                signState?.run {
                    checkState(this)
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }

    /**
     * Checks the flags in a fixed order and the first one equal to "否" wins; any other value, null
     * included, counts as done. For example, if TLCreateMember is not "否" but TLSetRealName is,
     * step becomes STEP_REAL_NAME and nothing is sent until onRealNameClick. Only the create and
     * sign steps start their request automatically.
     */
    internal fun checkState(state:SignStateEntity){
        if ("否"==state.TLCreateMember){
            step = STEP_CREATE_USER
            requestCreateMember()
        }else if ("否"==state.TLSetRealName){
            step = STEP_REAL_NAME
        }else if ("否"==state.TLBindPhone){
            step = STEP_BIND_PHONE
            // The phone step only arms the send-code button here; binding waits for
            // onBindPhoneClick.
            sendCoder.bindSendBtn(getCodeBtn)
        }else if ("否"==state.TLBindBankCard){
            step = STEP_BIND_CARD
        }else if ("否"==state.TLSignAcctProtocol){
            step = STEP_SIGN
            requestSignUrl()
        }else{
            // Reached only when all five flags differ from "否"; step is still pushed to the
            // binding below.
            ToastUtils.showShort("您已完成银行卡绑定流程！")
            finish()
        }
        mDatabind.step = step
    }
    /**
     * On success it re-fetches the state; a failed response leaves step at STEP_CREATE_USER with
     * no retry.
     */
    private fun requestCreateMember(){
        val fromBody = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/createMember")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (requestBean.isSuccess()){
                    requestSignState()
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }

    fun onRealNameClick(view: View) {
        requestSetRealName()
    }
    /**
     * Both checks return before any network call, so an empty phone or code only shows a toast.
     */
    fun requestBindPhone(){
        val fromBody = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        val msgCode = msg_code_et.text.toString()
        // The phone posted is the server-side TLTel, while sendSecurityCode sends the code to the
        // text shown in phone_tv.
        val phone = signState?.TLTel ?: ""
        if (StringUtils.isEmpty(phone)){
            ToastUtils.showLong("请填写手机号")
            return
        }
        if (StringUtils.isEmpty(msgCode)){
            ToastUtils.showLong("请填写验证码")
            return
        }
        fromBody.add("Tel",phone)
        fromBody.add("Code",msgCode)
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/bindPhone")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (requestBean.isSuccess()){
                    ToastUtils.showShort("已绑定手机号")
                    requestSignState()
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }
    /**
     * Name and ID number come from signState, so an empty value in the fetched state stops the
     * request with a toast.
     */
    private fun requestSetRealName(){
        val fromBody = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        val name = signState?.TLName ?: ""
        val cardNo = signState?.TLIDCard ?: ""
        if (StringUtils.isEmpty(name)){
            ToastUtils.showLong("请填写姓名")
            return
        }
        if (StringUtils.isEmpty(cardNo)){
            ToastUtils.showLong("请填写身份证")
            return
        }
        fromBody.add("TLName",name)
        fromBody.add("TLIDCard",cardNo)
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/setRealName")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (requestBean.isSuccess()){
                    ToastUtils.showShort("实名认证通过")
                    requestSignState()
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }

    fun requestBindCard(){
        val fromBody = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        // card_et is typed by the user or filled by ocrRecognition.
        val tlCardNo = card_et.text.toString()
        val phone = signState?.TLTel ?: ""
        if (StringUtils.isEmpty(tlCardNo)){
            ToastUtils.showLong("请填写银行卡号")
            return
        }
        if (StringUtils.isEmpty(phone)){
            ToastUtils.showLong("请填写预留手机号")
            return
        }
        fromBody.add("CardNo",tlCardNo)
        fromBody.add("phone",phone)
        showLoadingDialog()
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/applyBindBankCard")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (requestBean.isSuccess()){
                    ToastUtils.showShort("银行卡绑定成功")
                    requestSignState()
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }
    /**
     * Expects data to be a JSON object with a "url" field; Gson turns an untyped object into a
     * map, which is cast here. If there is no url, nothing is loaded.
     */
    private fun requestSignUrl(){
        val fromBody = FormBody.Builder()
        DataUtils.getUserInfo()?.let {
            fromBody.add("QSID",it.PersonID ?: "")
        }
        http {
            setUrl("https://203.0.113.10:803/AKFPayWS.asmx/signAcctProtocol")
            setParameterBody(fromBody)
            setSuccess {
                val requestBean = Gson().fromJson<RequestBean<*>>(
                    it,
                    object : TypeToken<RequestBean<*>>() {}.type
                )
                if (requestBean.isSuccess()){
                    val data = requestBean.data as Map<String,String>
                    val url = data["url"]
                    url?.let {
                        web_view.loadUrl(it)
                    }
                }
            }
            setComplete { dismissLoadingDialog() }
        }
    }


    fun onBackClick(view: View) {
        onBackPressed()
    }
    /**
     * Back always closes the activity and skips the WebView's own history.
     */
    override fun onBackPressed() {
        finish()
    }

    private val webViewClient = object : WebViewClient() {
    }
    private val webChromeClient = object :WebChromeClient(){
    }
    /********* 发送验证码 ****************/

    fun sendSecurityCode(view: View) {
        // The second argument to getCheckCode is passed as null.
        val phone = phone_tv.text.toString()
        sendCoder.getCheckCode(phone,null)
    }

    fun onBindPhoneClick(view: View) {
        requestBindPhone()
    }

    fun onBindCardClick(view: View) {
        requestBindCard()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // CameraActivity wrote the photo to the FileUtil.getSaveFile path passed as
        // outputFilePath, so the same path is read back here.
        if (requestCode == REQUEST_CODE_CAMERA_ORC && resultCode == Activity.RESULT_OK) {
            val filePath: String =
                FileUtil.getSaveFile(applicationContext).absolutePath
            ocrRecognition(File(filePath))
        }
    }
    /**
     * Index 0 opens the camera, index 1 opens the gallery, and any other index does nothing.
     */
    fun recognitionClick(view: View) {
        val cameraItem = "拍照"
        val selectFromAlbum = "相册选择"
        AlertDialog.Builder(this)
            .setItems(arrayOf<CharSequence>(
                cameraItem,
                selectFromAlbum
            )) { dialog, which ->
                when (which) {
                    0 ->{
                        val intent = Intent(this, CameraActivity::class.java)
                        intent.putExtra(
                            "outputFilePath",
                            FileUtil.getSaveFile(application).absolutePath
                        )
                        intent.putExtra(
                            "contentType",
                            "bankCard"
                        )
                        startActivityForResult(intent, REQUEST_CODE_CAMERA_ORC)
                    }

                    1 -> {
                        selectFromAlbum()
                    }
                    else -> {
                    }
                }
            }.show()
    }


    /**
     * 通过PictureSelector选择
     */
    private fun selectFromAlbum() {
        // Only the first picked image is used, and only if it has a compressPath after cropping
        // and compression; otherwise OCR is skipped.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCropEngine(ImageFileCropEngine())
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>) {
                    if (result.size > 0) {
                        val compressPath = result[0]?.compressPath
                        //查看图片大小（压缩后的图片大小）
                        if (compressPath != null) {
                            val file = File(compressPath)
                            val len = file.length()
                            // Logs the compressed file size in bytes.
                            Log.i("rider", len.toString())
                            ocrRecognition(file)
                        }
                    }
                }

                override fun onCancel() {
                }
            })
    }
    /**
     * 通过OCR识别
     */
    fun ocrRecognition(imgFile: File) {
        // The loading dialog shown here is dismissed by both callbacks. A result without a card
        // number leaves card_et unchanged, and an error shows its message in a toast.
        val param = BankCardParams()
        param.imageFile = imgFile
        param.idCardSide = "front"
        showLoadingDialog("识别中...")
        OCR.getInstance(this).recognizeBankCard(param, object : OnResultListener<BankCardResult> {
            override fun onResult(result: BankCardResult?) {
                dismissLoadingDialog()
                result?.bankCardNumber?.let {
                    card_et.setText(it)
                }
            }

            override fun onError(error: OCRError) {
                dismissLoadingDialog()
                ToastUtils.showLong(error.message)
            }
        })
    }

}
