/*
 * Collects a rider's registration details (name, gender, station, ID number, both ID card photos
 * and agreement consent) and posts them as a form. The screen is seeded from a QsStatus passed in
 * the launching intent, and showData binds it, decides whether fields are editable and copies the
 * already-uploaded photo URLs into PicIDCardZM and PicIDCardBM. Choosing an ID photo previews it
 * locally and uploads it as Base64; only the URL the server returns is submitted later. The ID
 * number can also be filled by OCR, from a camera shot or a gallery image. After a successful
 * submit the status is fetched again, showData runs again, and resultOk makes back navigation
 * report RESULT_OK.
 */
package com.dramevik.rider.modules.register

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import com.baidu.ocr.ui.camera.CameraActivity
import com.baidu.ocr.ui.util.FileUtil
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.entity.LocalMedia
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.load
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity
import com.dramevik.rider.com.citySelect.CitySelectorActivity
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityRegisterInfoBinding
import com.dramevik.rider.modules.main.entity.QsStatus
import com.dramevik.rider.utils.ImageUtils
import com.dramevik.rider.utils.SelectPicUtils
import com.dramevik.rider.widgets.FastIndex.City
import java.io.File
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

class RegisterInfoActivity : BaseVmDbActivity<BaseViewModel, ActivityRegisterInfoBinding>() {
    private var idFrontPath: String? = null //身份证正面地址
    private var idBackPath: String? = null //身份证背面地址
    /**
     * Remote URL of the front photo, set by showData or by the upload callback; onSubmitClick
     * refuses to post while it is empty.
     */
    var PicIDCardZM: String? = null //身份证正面远程地址
    var PicIDCardBM: String? = null //身份证背面远程地址
    /**
     * Supplies the city and station fields of the submitted form; set by showData and replaced by
     * the city selector result.
     */
    private var currentStation: City? = null
    /**
     * Becomes true only after a successful status refetch, and then decides what onBackPressed
     * returns to the caller.
     */
    var resultOk = false
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("注册骑手")
    }

    override fun initData() {
        super.initData()

        // 未上传时姓名应该是空
        val qsStatus = intent.getSerializableExtra("qsStatus") as QsStatus
        // A status that was never uploaded may still carry a name, and clearing it makes the name
        // field start empty.
        if ("未上传" == qsStatus.UploadState) {
            qsStatus.DeliveryName = ""
        }
        showData(qsStatus)
    }

    private fun showData(qsStatus: QsStatus) {
        mDatabind.qsStatus = qsStatus
        // Because && binds tighter than ||, fields are editable when nothing has been uploaded, or
        // when an upload was rejected; for example "已上传" with any other CheckState gives false.
        mDatabind.setEdit(
            qsStatus.UploadState == "未上传" || qsStatus.UploadState == "已上传" && qsStatus.CheckState == "审核未通过")

        //身份证正面
        if (!StringUtils.isEmpty(qsStatus.PicIDCard1)) {
            val id_card_front_iv = findViewById<ImageView>(R.id.id_card_front_iv)
            id_card_front_iv.load(qsStatus.PicIDCard1)
        }
        //身份证反面
        if (!StringUtils.isEmpty(qsStatus.PicIDCard2)) {
            val id_card_back_iv = findViewById<ImageView>(R.id.id_card_back_iv)
            id_card_back_iv.load(qsStatus.PicIDCard2)
        }
        // Runs on every showData call, so a refetch replaces any locally uploaded URLs with the
        // server's values.
        PicIDCardZM = qsStatus.PicIDCard1
        PicIDCardBM = qsStatus.PicIDCard2

        // Rebuilt from the status on every call, so a non-null station exists even if the city
        // picker is never opened, and the station check in onSubmitClick passes whenever showData
        // has run.
        currentStation =
            City("0", qsStatus.StationID, qsStatus.StationName, qsStatus.CityCode, qsStatus.CityName)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun onSelectSex(view: View) {
        val textView = view as TextView
        val dialog = AlertDialog.Builder(this)
        val items = mutableListOf("男", "女")
        // indexOf gives -1 when the current text is neither option, and then no item is
        // pre-checked.
        val checkedItem = items.indexOf(textView.text.toString())
        dialog.setTitle("请选择性别")
        dialog.setSingleChoiceItems(items.toTypedArray(), checkedItem) { di, idx ->
            di.dismiss()
            textView.text = items[idx]
        }
        dialog.show()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so only one problem
     * is reported per tap.
     */
    fun onSubmitClick(view: View) {
        val DeliveryName = findViewById<EditText>(R.id.DeliveryNameTv).text.toString()
        val Gender = findViewById<TextView>(R.id.GenderTv).text.toString()
        val CityName = currentStation?.cityName ?: ""
        val CityCode = currentStation?.cityCode ?: ""
        val StationID = currentStation?.stationID ?: ""
        val StationName = currentStation?.stationName ?: ""
        val IDCard = findViewById<EditText>(R.id.iDCardTv).text.toString()
        val InvitationCode = findViewById<EditText>(R.id.invitationCode).text.toString()
        // 姓名非空
        if (StringUtils.isEmpty(DeliveryName)) {
            ToastUtils.showShort("请输入姓名")
            return
        }
        // 性别非空
        if (StringUtils.isEmpty(Gender)) {
            ToastUtils.showShort("请选择性别")
            return
        }
        if (null == currentStation) {
            ToastUtils.showShort("请选择站点")
            return
        }
        // 身份证非空
        if (StringUtils.isEmpty(IDCard)) {
            ToastUtils.showShort("请输入身份证")
            return
        }
        // 正面照非空
        if (StringUtils.isEmpty(PicIDCardZM)) {
            ToastUtils.showShort("请上传身份证正面照片")
            return
        }
        //背面照非空
        if (StringUtils.isEmpty(PicIDCardBM)) {
            ToastUtils.showShort("请上传身份证背面照片")
            return
        }
        // 同意协议
        val checkBox = findViewById<CheckBox>(R.id.checkBox)
        if (!checkBox.isChecked) {
            ToastUtils.showShort("请阅读并同意协议")
            return
        }
        val params = FormBody.Builder()
        params.add("DeliveryName", DeliveryName)
        params.add("Gender", Gender)
        params.add("IDCard", IDCard)
        // The empty checks above ensure both URLs are set, so the fallback is not reached on this
        // path.
        params.add("PicIDCardZM", PicIDCardZM ?: "")
        params.add("PicIDCardBM", PicIDCardBM ?: "")
        params.add("CityName", CityName)
        params.add("CityCode", CityCode)
        params.add("StationID", StationID)
        params.add("StationName", StationName)
        params.add("InvitationCode", InvitationCode)
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/RegPersonInfo"

            parameterBody = params
            // Only a successful response is acted on: it shows a toast and refetches the status.
            // Otherwise nothing is shown beyond dismissing the loading dialog.
            success = {
                val response = Gson().fromJson<RequestBean<*>>(
                    it, object : TypeToken<RequestBean<*>?>() {}.type
                )
                if (response.isSuccess) {
                    ToastUtils.showShort("提交成功")
                    getQsStatus()
                }
            }
            // Dismisses the dialog opened by showLoadingDialog before the request.
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    /**
     * Reads the image at path as Base64 into the PicData field and, on success, hands the "url"
     * value from the response data to callBack; if the call fails or no url comes back, callBack
     * is not invoked and the caller's previous value stays.
     */
    fun uploadImg(path: String?, callBack: (url: String) -> Unit) {
        val params = FormBody.Builder()
        val base64 = ImageUtils.imgToBase64(path)
        params.add("PicData", base64)
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/UploadPic"

            parameterBody = params
            success = {
                val response = Gson().fromJson<RequestBean<*>>(
                    it, object : TypeToken<RequestBean<*>?>() {}.type
                )
                if (response.isSuccess) {
                    // RequestBean<*> gives Gson no concrete type for data, so the JSON object is
                    // deserialized as a LinkedTreeMap and read by key.
                    val url =
                        (response.getData() as LinkedTreeMap<String, String>)["url"]

                    if (url != null) {
                        callBack(url)
                    }
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    fun onSelectCity(view: View) {
        val intent = Intent(this, CitySelectorActivity::class.java)
        val station = currentStation
        if (null != station) {
            intent.putExtra("", station)
        }


        // The chosen station comes back in onActivityResult under SELECT_CITY_CODE.
        startActivityForResult(intent, SELECT_CITY_CODE)
    }

    //注册协议
    fun onRegistrationProtocolClick(view: View) {
        // All three agreement screens share AgreementActivity, which is given only the title and
        // the endpoint to load.
        val intent = Intent(this, AgreementActivity::class.java)
        intent.putExtra("KEY_TITLE", "注册协议")
        intent.putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/RegTxtDetail")
        startActivity(intent)
    }

    //隐私政策
    fun onPrivacyPolicyClick(view: View) {
        val intent = Intent(this, AgreementActivity::class.java)
        intent.putExtra("KEY_TITLE", "隐私政策")
        intent.putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/HideTxtDetail")
        startActivity(intent)
    }

    //劳动协议
    fun onWorkPolicyClick(view: View) {
        val intent = Intent(this, AgreementActivity::class.java)
        intent.putExtra("KEY_TITLE", "劳动协议")
        intent.putExtra("KEY_API", "https://203.0.113.10:803/AKFPublicWS.asmx/LaborTxtDetail")
        startActivity(intent)
    }

    /**
     * The preview shows the local compressed file at once, while PicIDCardZM changes only when the
     * upload callback delivers a URL.
     */
    fun onSelectIDFrontClick(view: View) {
        SelectPicUtils.selectPic(this, false, true) { media: LocalMedia ->
            val path = media.compressPath
            val id_card_front_iv = findViewById<ImageView>(R.id.id_card_front_iv)
            id_card_front_iv.load(path)

            uploadImg(path) {
                this.PicIDCardZM = it
            }
        }
    }

    /**
     * Mirrors the front-photo flow, but updates the back preview and PicIDCardBM.
     */
    fun onSelectIDBackClick(view: View) {
        SelectPicUtils.selectPic(this, false, true) { media: LocalMedia ->
            val path = media.compressPath
            val id_card_back_iv = findViewById<ImageView>(R.id.id_card_back_iv)
            id_card_back_iv.load(path)

            uploadImg(path) {
                this.PicIDCardBM = it
            }
        }
    }

    override fun onBackPressed() {
        // Once a submit has been confirmed by a refetch, the caller gets RESULT_OK rather than the
        // default cancel.
        if (resultOk) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Fetches the rider's current status and redisplays it; a null data field leaves the screen
     * and resultOk unchanged.
     */
    private fun getQsStatus() {
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/GetQSStatus"
            success = {
                val response = Gson().fromJson<RequestBean<QsStatus>>(
                    it, object : TypeToken<RequestBean<QsStatus>?>() {}.type
                )
                val qsStatus = response.data
                if (null != qsStatus) {
                    // Set before showData so that back navigation reports success even though the
                    // form stays open.
                    resultOk = true
                    showData(qsStatus)
                }
            }
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        请求返回的数据
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 选择城市回调；拍照识别回调
        if (requestCode == SELECT_CITY_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                // The selector returns the station under "selectCity", and the label shows only
                // its station name.
                currentStation = data.getSerializableExtra("selectCity") as City
                if (currentStation != null) findViewById<TextView>(R.id.city_tv).text =
                    currentStation!!.stationName
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_ORC && resultCode == RESULT_OK) {
            // CameraActivity wrote the shot to the same FileUtil save file whose path
            // ocrFromCamera passed as outputFilePath, so OCR reads that file.
            val saveFile = FileUtil.getSaveFile(applicationContext)
            val path = saveFile.absolutePath
            ocrRecognition(File(path))
        }
    }

    fun recognitionClick(view: View) {
        val pics = arrayOf<CharSequence>("拍照", "相册选择")
        // Index 0 opens the camera and index 1 opens the gallery, matching the order of pics.
        AlertDialog.Builder(this).setItems(pics) { di: DialogInterface?, i: Int ->
            when (i) {
                0 -> ocrFromCamera()
                1 -> selectFromAlbum()
            }
        }.show()
    }

    private fun ocrFromCamera() {
        val intent = Intent(this, CameraActivity::class.java)
        val saveFile = FileUtil.getSaveFile(application)
        intent.putExtra("outputFilePath", saveFile.absolutePath)
        // Requests the front side of the ID card, which matches the "front" side that
        // ocrRecognition asks the OCR SDK to read.
        intent.putExtra("contentType", "IDCardFront")
        startActivityForResult(intent, REQUEST_CODE_CAMERA_ORC)
    }

    /**
     * 从相册选择
     */
    private fun selectFromAlbum() {
        // Gallery images skip the camera result path and go straight to recognition, using the
        // compressed copy.
        SelectPicUtils.selectPic(this, false, true) { media: LocalMedia ->
            val path = media.compressPath

            val file = File(path)
            Log.i("rider", file.length().toString())
            ocrRecognition(file)
        }
    }

    /**
     * Sends the image to the OCR SDK as the front of an ID card and copies only the recognized ID
     * number into the ID field; other recognized fields are ignored.
     */
    fun ocrRecognition(imgFile: File) {
        val params = IDCardParams().apply {
            setImageFile(imgFile)
            idCardSide = "front"
        }
        showLoadingDialog("识别中...")
        OCR.getInstance(this)
            .recognizeIDCard(params, object : OnResultListener<IDCardResult?> {
                override fun onResult(result: IDCardResult?) {
                    dismissLoadingDialog()
                    // The loading dialog is dismissed first, so a null result or a missing number
                    // still closes it and leaves the field unchanged.
                    if (result != null) result.idNumber?.words?.let {
                        findViewById<EditText>(R.id.iDCardTv).setText(it)
                    }
                }

                override fun onError(error: OCRError) {
                    dismissLoadingDialog()
                    // Errors are shown as a long toast with the SDK's message, and the field keeps
                    // its previous text.
                    ToastUtils.showLong(error.message)
                }
            })
    }

    override fun layoutId(): Int {
        return R.layout.activity_register_info
    }

    companion object {
        /**
         * The two request codes let onActivityResult tell the city selector result apart from the
         * OCR camera result.
         */
        const val SELECT_CITY_CODE = 1002
        const val REQUEST_CODE_CAMERA_ORC = 1005
    }
}
