/*
 * Web screen that loads agreement text from an endpoint named in the launching intent. initData
 * reads the URL, an optional city code and the title from the extras. loadData calls the base
 * loadData and then requestData, which posts a form and passes the parsed MemoTxt to loadContent.
 * requestData depends on initData having set api first.
 */
package com.dramevik.rider.agreement

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.agreement.entity.AgreementRes
import com.dramevik.rider.com.WebViewActivity
import com.dramevik.rider.com.http.http

import zenbemex.base.viewmodel.BaseViewModel

import okhttp3.FormBody

class AgreementActivity:WebViewActivity<BaseViewModel>() {
    private var api: String? = null
    private var cityCode: String? = null

    override fun initData() {
        super.initData()
        api = intent.getStringExtra(KEY_API)
        if (intent.hasExtra(KEY_CITY_CODE)) {
            cityCode = intent.getStringExtra(KEY_CITY_CODE)
        }
        setTitleBarText(intent.getStringExtra(KEY_TITLE))
    }

    override fun getWebViewTitle(): String {
        // Falls back to the base title when KEY_TITLE is absent.
        return  intent.getStringExtra(KEY_TITLE)?: super.getWebViewTitle()
    }

    override fun loadData() {
        super.loadData()
        requestData()
    }
    private fun  requestData(){
        // Without a KEY_API extra no request is made and no content is loaded.
        if (api == null) {
            return
        }
        val builder = FormBody.Builder()
        // CityCode is added only when the KEY_CITY_CODE extra was present; otherwise the form body
        // is empty.
        cityCode?.also {
            builder.add("CityCode",it)
        }
        http {
            setUrl(api!!)
            setParameterBody(builder)
            setSuccess {
                // The anonymous TypeToken keeps the generic RequestBean<AgreementRes> type at
                // runtime, which a plain class literal would lose to erasure.
                val res = Gson().fromJson<RequestBean<AgreementRes>>(it, object : TypeToken<RequestBean<AgreementRes>>() {}.type)
                // A null data, Detail or MemoTxt skips loadContent without any message.
                res.data?.Detail?.MemoTxt?.let {
                    loadContent(it)
                }
            }
        }
    }

    /**
     * KEY_API is needed for any content; the title and city code are optional.
     */
    companion object{
        const val KEY_API ="KEY_API"
        const val KEY_TITLE ="KEY_TITLE"
        const val KEY_CITY_CODE ="KEY_CITY_CODE"
    }
}
