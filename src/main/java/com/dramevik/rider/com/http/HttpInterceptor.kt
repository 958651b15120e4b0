package com.dramevik.rider.com.http

import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.utils.DataUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()

        if (oldRequest.body is FormBody) {
            val formBuilder = FormBody.Builder()
            val formBody = oldRequest.body as FormBody
            var hasQSID = false
            for (i in 0 until formBody.size) {
                formBuilder.addEncoded(
                    formBody.encodedName(i), formBody.encodedValue(i)
                )
                if (formBody.encodedName(i) == "QSID") {
                    hasQSID = true
                }
            }

            val userInfo: UserInfo? = DataUtils.getUserInfo()
            userInfo?.tKey?.let {
                formBuilder.add("TKey", it)
            }


            if (userInfo != null) {
                userInfo.personID?.let {
                    formBuilder.add("PersonID", it)
                    // 参数里如果有QSID 就不加了
                    if (!hasQSID) {
                        formBuilder.add("QSID", it)
                    }
                }

            }

            builder.method(oldRequest.method, formBuilder.build())
        }

        return chain.proceed(builder.build())
    }
}
