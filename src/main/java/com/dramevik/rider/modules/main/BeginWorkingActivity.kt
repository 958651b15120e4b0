/*
 * A screen where a rider submits a temperature and a picked picture to begin work. Tapping the
 * picture area opens the image picker with SELECT_PIC, and onActivityResult stores the first
 * picked path in picPath and shows it. onSubmitClick needs both values, then posts them as a form
 * with the image Base64-encoded. It shows a loading dialog while the request runs and returns
 * RESULT_OK when the reply reports success.
 */
package com.dramevik.rider.modules.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.util.SelectPicUtils
import com.peltenor.baseutil.common.RequestBean
import com.peltenor.baseutil.common.load
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.utils.ImageUtils
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_begin_working.*
import okhttp3.FormBody

class BeginWorkingActivity : BaseVmActivity<BaseViewModel>() {

    companion object{
        /**
         * Request code that links the picker opened in onSelectIDFrontClick to the result handled
         * in onActivityResult.
         */
        const val SELECT_PIC = 1003
    }
    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("上岗")
    }

    override fun layoutId(): Int {
        return R.layout.activity_begin_working
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Stays null until a pick returns; each later pick replaces it.
     */
    private var picPath:String?  = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode,resultCode,data)
        // Handles only this screen's picker request when it returns items; every other result is
        // ignored.
        if (requestCode == SELECT_PIC && resultCode == ImagePicker.RESULT_CODE_ITEMS){
            val list = data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as java.util.ArrayList<ImageItem>
            if (list.size > 0){
                // Keeps only the first item, so any further picked images are dropped.
                picPath = list[0].path
                id_card_front_iv.load(picPath)
            }
        }
    }

    fun onSubmitClick(view: View){
       val temperature =  TemperatureTv.text.toString()
        if (temperature.isEmpty()){
            ToastUtils.showShort("请输入体温")
            return
        }
        // Runs after the temperature check, so when both are missing only the temperature message
        // appears.
        if (StringUtils.isEmpty(picPath)){
            ToastUtils.showShort("请健康码图片")
            return
        }
        // The check above guarantees picPath is not null here, and the image is encoded before the
        // form is built.
        val imgData = ImageUtils.imgToBase64(picPath!!)

        val body = FormBody.Builder()
            .add("Temperature", temperature)
            .add("Picture", imgData)


        // The dialog is closed in the complete callback below, not in success.
        showLoadingDialog()
        http {

            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/BeginWorking"
            parameterBody = body
            // Parses the reply as a RequestBean with any payload and reads only isSuccess. A
            // failed reply leaves the screen open with its inputs intact.
            success = {

                val reply =
                    Gson().fromJson<RequestBean<Any?>>(it, object : TypeToken<RequestBean<Any?>>() {}.type)
                if (reply.isSuccess) {
                    // Tells the launching screen that the submission succeeded before this screen
                    // closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }


            }
            complete = {
                dismissLoadingDialog()
            }
        }
    }

    fun onSelectIDFrontClick(view: View){
        SelectPicUtils.selectPic(this, requestCode = SELECT_PIC)
    }



}
