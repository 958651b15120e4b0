/*
 * Rewrites each request on the shared client before it is sent. It can move every call to another
 * server, and it rebuilds form bodies with the saved user's TKey, PersonID and QSID appended.
 */
package com.dramevik.rider.com.http

import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.utils.DataUtils
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HttpInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()
        // With the system property rider.server set (e.g. http://127.0.0.1:8803), every request goes
        // to that server, keeping its path and query; unset, the addresses in the code stay.
        System.getProperty("rider.server")?.toHttpUrl()?.let {
            builder.url(oldRequest.url.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build())
        }

        // Only FormBody requests gain the session fields. JSON and multipart bodies pass through
        // unchanged.
        if (oldRequest.body is FormBody) {
            val formBuilder = FormBody.Builder()
            val formBody = oldRequest.body as FormBody
            var hasQSID = false
            for (i in 0 until formBody.size) {
                // addEncoded copies names and values that are already encoded, so they are not
                // encoded a second time.
                formBuilder.addEncoded(
                    formBody.encodedName(i), formBody.encodedValue(i)
                )
                if (formBody.encodedName(i) == "QSID") {
                    hasQSID = true
                }
            }

            val userInfo: UserInfo? = DataUtils.getUserInfo()
            userInfo?.TKey?.let {
                formBuilder.add("TKey", it)
            }


            // With no saved user nothing is added. Example: form a=1 with PersonID 7 becomes a=1,
            // TKey, PersonID=7, QSID=7.
            if (userInfo != null) {
                userInfo.PersonID?.let {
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
