/*
 * Sends HTTP requests on a shared OkHttp client, configured through an Http object and answered
 * through its callbacks. http() fills a new Http from a lambda, then routes it to a GET, a
 * multipart file upload, a JSON POST or a form POST. Each sender logs the request and enqueues the
 * call, and all of them except the upload check connectivity first. Every HTTP response passes
 * through httpResponse, which decodes the body, reads the JSON "code" field and posts success or
 * fail to the main thread through one main-looper Handler. Transport errors go through
 * httpFailure, and HttpInterceptor on the shared client adds session fields to form bodies.
 */
package com.dramevik.rider.com.http

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.orhanobut.logger.Logger
import com.peltenor.baseutil.BaseApp
import com.peltenor.baseutil.common.log
import com.peltenor.baseutil.common.showToast
import com.peltenor.baseutil.utils.SPUtil
import com.dramevik.rider.AppContext
import com.dramevik.rider.modules.login.view.LoginActivity
import com.dramevik.rider.utils.DataUtils
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import kotlin.Pair

/**
 * Holds one request's settings and callbacks. http() creates a fresh instance per call, so no
 * field is shared between requests. url is lateinit and must be set inside the create lambda, or
 * the first sender that reads it throws UninitializedPropertyAccessException.
 */
class Http {
    lateinit var url: String
    /**
     * Read only by uploadFiles, where each value becomes a plain form part through toString().
     */
    var paramters: Map<String, Any>? = null
    /**
     * Added to the request only by httpParameter and httpMultiParameter. The GET, JSON POST and
     * upload paths ignore these pairs.
     */
    var headers: MutableList<Pair<String, String>> = mutableListOf()
    var isAutoLogin: Boolean = false
    /**
     * Read only by httpMultiParameter.
     */
    var file: File? = null
    /**
     * Any non-null list, even an empty one, makes http() send a non-GET request through
     * uploadFiles, ahead of body and parameterBody.
     */
    var files: List<File>? = null
    /**
     * Part name shared by every file in uploadFiles. Each file keeps its own filename.
     */
    var filesKey: String = ""
    var success: ((json: String) -> Unit)? = null
    var failWithCode: ((error: String, code: Int) -> Unit)? = null
    /**
     * Receives either a short error text (offline or transport failure) or, for a JSON reply with
     * a negative code other than -999, the whole response body.
     */
    var fail: ((err: String) -> Unit)? = null
    /**
     * A non-null body sends the request as JSON through httpPost, unless files is also set.
     */
    var body: JSONObject? = null
    /**
     * Sent as the "token" header by httpParameter and uploadFiles. httpGet instead takes the
     * stored token from SPUtil and puts it in the query.
     */
    var token: String? = null
    /**
     * Consulted only when a negative code arrives and fail is null, or when the HTTP status is not
     * 2xx.
     */
    var showFailToast = true
    /**
     * Must be a charset name that Charset.forName accepts. It is applied only to 2xx bodies.
     */
    var responseEncode = "GBK"
    var method = "POST"
    /**
     * Form fields for httpParameter. A new FormBody is built from this builder each time a request
     * is sent.
     */
    var parameterBody: FormBody.Builder? = null
    /**
     * Sent as the "params" part by httpMultiParameter. An empty form replaces null.
     */
    var multiBody: FormBody? = null
    /**
     * Called only by httpPost and httpParameter once a call finishes, before success or fail. GET
     * and upload requests never call it, and neither do the offline early returns.
     */
    var complete: (() -> Unit)? = null

    /**
     * The JvmName is needed because a plain setUrl would clash on the JVM with the setter
     * generated for the url property. Java callers therefore see withUrl, and the other with*
     * names follow the same rule.
     */
    @JvmName("withUrl")
    fun setUrl(url: String) {
        this.url = url
    }

    @JvmName("withParameterBody")
    fun setParameterBody(parameterBody: FormBody.Builder) {
        this.parameterBody = parameterBody
    }

    @JvmName("withSuccess")
    fun setSuccess(success: (json: String) -> Unit) {
        this.success = success
    }

    @JvmName("withFail")
    fun setFail(fail: (err: String) -> Unit) {
        this.fail = fail
    }

    @JvmName("withComplete")
    fun setComplete(complete: () -> Unit) {
        this.complete = complete
    }

    /**
     * Does the same as setSuccess, and reads as success { ... } inside the http { } lambda.
     */
    fun success(success: (json: String) -> Unit) {
        this.success = success
    }

    fun fail(fail: (err: String) -> Unit) {
        this.fail = fail
    }

    fun complete(complete: () -> Unit) {
        this.complete = complete
    }
}

private const val TAG = "http"
/**
 * Shared by the JSON senders, httpPost and httpParameter.
 */
private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()

/**
 * <p>
 *     原生http请求，非retrofit
 */
private val client = OkHttpClient.Builder()
    .addInterceptor(HttpInterceptor())
    .connectTimeout(20, TimeUnit.SECONDS)
    .build()

/**
 * Runnables posted here run on the main thread in the order they were posted, which fixes the
 * order of complete, success, fail and toasts from httpResponse.
 */
private val handler = Handler(Looper.getMainLooper())

/**
 * 发起请求
 */
fun http(create: Http.() -> Unit) {
    val http = Http()
    // The lambda runs synchronously on the caller's thread before routing, so every field, the
    // callbacks included, must be set inside it.
    create.invoke(http)
    // Only the exact string "GET" is sent as a GET. Every other method is a POST, chosen in this
    // order: files first, then a JSON body, then form parameters.
    if (http.method == "GET") {
        httpGet(http)
    } else {
        if (http.files != null) {
            uploadFiles(http)
        } else if (http.body != null) {
            httpPost(http)
        } else {
            httpParameter(http)
        }
    }
}

/**
 * get 请求发送
 */
private fun httpGet(http: Http) {
    // When offline, fail is called synchronously on the caller's thread before any request exists.
    // An exception thrown by fail is swallowed.
    if (!isNetConnected()) {
        //网络未连接
        try {
            http.fail?.invoke("网络未连接")
        } catch (e: Exception) {
        }
        return
    }
    // The token is always appended as the first query parameter "key", so http.url is expected to
    // carry no query of its own.
    val url = http.url + "?key=" + SPUtil.get("token", "")
    val request = Request.Builder().url(url).build()
    // 日志中不输出token
    val loggedUrl = http.url + "?key=***"
    var s = "get: $loggedUrl\n${request.headers}"
    // Splits the logged query into one "name = value" entry per parameter. With url ".../X",
    // loggedUrl is ".../X?key=***", so part is "key=***", which has no '&', and the log gets "key
    // = ***". A part "a=1&b" would give the lines "a = 1" and "b = ".
    if (loggedUrl.contains("?")) {
        var part = loggedUrl.split("?").drop(1)[0]
        if (part.contains("&")) {
            part = part.split("&").joinToString("\n") {
                val p = it.split("=")
                if (p.size > 1) {
                    "${p[0]} = ${p[1]}"
                } else {
                    "${p[0]} = "
                }
            }
        } else {
            val p = part.split("=")
            part = if (p.size > 1) {
                "${p[0]} = ${p[1]}"
            } else {
                "${p[0]} = "
            }
        }
        s += part
    }
    log(s)
    // Both callbacks run on an OkHttp worker thread. httpResponse and httpFailure move the user
    // callbacks to the main thread.
    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // A cancelled call, or one failing with no message, invokes no callback at all.
            when (e.message) {
                null, "Canceled" -> {
                }//请求被取消不作返回
                else -> {
                    httpFailure(e, http)
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            httpResponse(response, http)
        }
    })
}

/**
 * 发送post请求
 */
private fun httpPost(http: Http) {
    if (!isNetConnected()) {
        try {
            http.fail?.invoke("网络未连接，请检查网络设置！")
        } catch (e: Exception) {
        }
        return
    }
    // Within this file httpPost is reached only from http() after a non-null body check. "$body"
    // turns the JSONObject into its JSON text.
    val body = http.body ?: ""

    val requestBody = RequestBody.create(jsonMediaType, "$body")
    val request = Request.Builder().url(http.url).post(requestBody).build()
    log("post: ${http.url}\n${request.headers}")
    Logger.json(body.toString())//带格式的输出

    client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // complete runs first, on the OkHttp thread, even for a cancelled call, which
            // otherwise gets no callback.
            http.complete?.invoke()
            when (e.message) {
                null, "Canceled" -> {
                }//请求被取消不作返回
                else -> {
                    httpFailure(e, http)
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // Here complete runs on the OkHttp callback thread, before the response is parsed.
            http.complete?.invoke()
            httpResponse(response, http)
        }
    })
}

/**
 *  http post普通参数
 */
private fun httpParameter(http: Http, tag: Any? = "") {
    // tag defaults to an empty string. http() never passes one, so every request it sends here
    // carries that tag.
    if (!isNetConnected()) {
        try {
            http.fail?.invoke("网络未连接，请检查网络设置！")
        } catch (e: Exception) {
        }
        return
    }

    // http() routes here only when body is null, so from there the form comes from parameterBody,
    // or an empty form is posted. Because the result is a FormBody, HttpInterceptor then appends
    // the session fields.
    val body = if (http.body != null) {
        http.body.toString().toRequestBody(jsonMediaType)
    } else if (http.parameterBody != null) {
        http.parameterBody?.build() ?: FormBody.Builder().build()
    } else {
        FormBody.Builder().build()
    }
    val request = Request.Builder().url(http.url).post(body)
    // A null token adds no header here, whereas uploadFiles sends an empty one.
    if (http.token != null) {
        request.addHeader("token", http.token as String)
    }
    request.tag(tag)
    // addHeader appends, so a custom pair named "token" adds a second value rather than replacing
    // the one above.
    http.headers.forEach {
        request.addHeader(it.first, it.second)
    }

    val build = request.build()
    Logger.json(http.parameterBody.toString())//带格式的输出

    client.newCall(build).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // complete is posted even for a cancelled call, so on the main thread it still runs
            // once.
            handler.post { http.complete?.invoke() }
            when (e.message) {
                null, "Canceled" -> {
                }//请求被取消不作返回
                else -> {
                    httpFailure(e, http)
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            // complete is posted to the same main handler before httpResponse posts success or
            // fail, so on the main thread complete always runs first.
            handler.post { http.complete?.invoke() }
            httpResponse(response, http)
        }
    })
}

/**
 * 网络失败回调
 */
private fun httpFailure(e: IOException, http: Http) {
    // Only the two matches below are rewritten. Any other message, such as "Connection reset",
    // reaches fail unchanged. The "网络错误" fallback covers a null message, which the senders already
    // filter out.
    var msg = e.message ?: "网络错误"
    when {
        // Connection failures and timeouts are both reported as "请求失败". Locale.ROOT keeps the
        // lowercase match independent of the device language.
        msg.lowercase(Locale.ROOT).contains("failed to connect to") -> msg = "请求失败"
        msg.lowercase(Locale.ROOT).contains("timeout") -> msg = "请求失败"
    }
    try {
        // fail is always delivered on the main thread.
        handler.post {
            http.fail?.invoke(msg)
        }
    } catch (e: Exception) {
        CrashReport.postCatchedException(e)
    }
    log(TAG, msg)
}

/**
 * 请求获得结果回调
 */
private fun httpResponse(response: Response, http: Http) {
    // Runs on the OkHttp thread for every HTTP response. isSuccessful means a status from 200 to
    // 299.
    val result: String?
    if (response.isSuccessful) {
        // The body is decoded with http.responseEncode. A missing body returns with no callback.
        result = response.body?.bytes()?.let {
            val charset = Charset.forName(http.responseEncode)
            String(it, charset)
        } ?: return
        try {
            // A body that is not a JSON object, such as an array or plain text, throws here.
            // Examples: {"code":1} and {} go to success, {"code":-999} forces a logout, and
            // {"code":-1} goes to fail or a toast.
            val jsonObject = JSONObject(result)

            // optInt gives 0 when "code" is missing or not a number, so such a reply counts as
            // success. Any code from 0 upward counts as success.
            when (val code = jsonObject.optInt("code")) {
                in 0..Int.MAX_VALUE -> {
                    handler.post {
                        try {
                            // This runs later on the main thread, so the catch below cannot see
                            // its exceptions. They are caught and reported here instead.
                            http.success?.invoke(result)
                        } catch (e: Exception) {
                            CrashReport.postCatchedException(e)
                        }
                    }

                }
                -999 -> {//清除APP数据，跳转登录页面
                    // This branch is not posted to the handler. User data is cleared and
                    // activities are finished from the OkHttp thread, and neither success nor fail
                    // is called.
                    DataUtils.clearUserInfo()
                    // All activities are finished before the login screen starts, so the user
                    // cannot go back into a logged-out session.
                    ActivityUtils.finishAllActivities()

                    AppContext.context.apply {
                        val intent = Intent(this, LoginActivity::class.java)
                        // This is required because the activity is started from a non-activity
                        // context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK//添加这个标记
                        startActivity(intent)
                    }

                    // The server's msg is shown whatever showFailToast says.
                    ToastUtils.showShort(jsonObject.optString("msg"))
                }
                else -> {
                    handler.post {
                        //优先交给fail回调
                        if (http.fail != null) {
                            // fail receives the whole JSON text, not just "msg".
                            http.fail?.invoke(result)
                        } else {
                            val strMsg = jsonObject.optString("msg")
                            // A reply whose msg is "无返回数据" never shows a toast.
                            if (http.showFailToast && "无返回数据" != strMsg) {
                                showToast(jsonObject.optString("msg"))
                            }
                        }
                    }
                }
            }
            log(TAG, http.url)
            // The reply's code only: bodies carry session keys and account data.
            log(TAG, "code: ${jsonObject.optInt("code")}")
        } catch (e: Exception) {
            // Unparseable JSON ends here with only a log line, and neither success nor fail is
            // called.
            Log.e("Http", "数据解析错误")
        }

    } else {
        // string() decodes with the response's own charset, which defaults to UTF-8, not with
        // responseEncode. The text is only logged.
        result = response.body?.string() ?: "网络请求失败"
        Log.e("Http", result)

        // For a non-2xx status, fail is never called; at most a generic toast is shown.
        handler.post {
            if (http.showFailToast) {
                showToast("网络请求失败")
            }
        }
    }
}

/**
 * 上传多个文件
 */
fun uploadFiles(http: Http) {
    // No connectivity check runs here, so an offline device fails through onFailure and
    // httpFailure rather than the synchronous offline message, and complete is never called. Every
    // file part is labelled application/octet-stream.
    val builder = MultipartBody.Builder().setType(MultipartBody.ALTERNATIVE)
    val bodies = http.files?.map { file ->
        file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
    }
    val fileNames = http.files?.map { it.name }
    // zip pairs each file body with its own name. Both lists come from http.files, so their
    // lengths match.
    bodies?.zip(fileNames ?: arrayListOf())?.forEach {//上传文件
        // Example: files a.jpg and b.jpg with filesKey "pic" give two "pic" parts with the
        // filenames a.jpg and b.jpg.
        builder.addFormDataPart(http.filesKey, it.second, it.first)
    }
    // Extra parameters follow the files as plain text parts.
    http.paramters?.forEach(action = {//添加参数
        builder.addFormDataPart(it.key, it.value.toString())
    })
    // The upload goes through a client built just for this call (10 s connect, 15 s write).
    // HttpInterceptor does not run on it, so no server override or session fields apply.
    val body: MultipartBody = builder.build()
    // A null token is sent as an empty "token" header.
    val request = Request.Builder().url(http.url).addHeader("token", http.token ?: "").post(body).build()

    // 这里我们自定义了OkHttpClient
    OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .build().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                when (e.message) {
                    null, "Canceled" -> {
                    }//请求被取消不作返回
                    else -> {
                        httpFailure(e, http)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                httpResponse(response, http)
            }
        })
}

/**
 * 上传文件及普通参数
 */
private fun httpMultiParameter(http: Http) {
    if (!isNetConnected()) {
        try {
            http.fail?.invoke("网络未连接，请检查网络设置！")
        } catch (e: Exception) {
        }
        return
    }
    // The file is labelled application/octet-stream, whatever its contents.
    val fileBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), http.file ?: File(""))
    // The form body goes under the part name "params", and the file always under "file" with the
    // fixed name "plans.xml".
    val body: MultipartBody = MultipartBody.Builder().setType(MultipartBody.ALTERNATIVE)
        .addPart(headersOf("Content-Disposition", "form-data; name=\"params\""), http.multiBody ?: FormBody.Builder().build())
        .addPart(headersOf("Content-Disposition", "form-data; name=\"file\"; filename=\"plans.xml\""), fileBody)
        .build()

    // Only the custom headers are added, with no token header.
    val request = Request.Builder().url(http.url).post(body)
    http.headers.forEach {
        request.addHeader(it.first, it.second)
    }

    val build = request.build()
    log("http", "post: ${http.url}\n${build.headers}")
    Logger.json(http.parameterBody.toString())//格式化日志


    // This uses the shared client, so HttpInterceptor runs. Because the body is multipart rather
    // than a FormBody, only the server override can change it.
    client.newCall(build).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            when (e.message) {
                null, "Canceled" -> {
                }//请求被取消不作返回
                else -> {
                    httpFailure(e, http)
                }
            }
        }

        override fun onResponse(call: Call, response: Response) {
            httpResponse(response, http)
        }
    })
}


/**
 * 检测当的网络（WLAN、3G/2G）状态
 * 是否有网络
 * @return true 表示网络可用
 */
@Suppress("DEPRECATION")
fun isNetConnected(): Boolean {
    // Reads connectivity through the application context from BaseApp. The ConnectivityManager
    // calls need the ACCESS_NETWORK_STATE permission.
    val context: Context = BaseApp.context
    val connectivity: ConnectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 21 every network is asked for its state, and older versions scan allNetworkInfo.
    // CONNECTED reports a link, not that the server can be reached.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        val allNetworks = connectivity.allNetworks

        // Returns true as soon as any network reports CONNECTED. With no networks, it ends at the
        // final return false.
        allNetworks.forEach {
            val networkInfo = connectivity.getNetworkInfo(it)
            if (networkInfo?.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
    } else {
        val info = connectivity.allNetworkInfo
        if (info != null) {
            for (element in info) {
                if (element.state == NetworkInfo.State.CONNECTED) {
                    Log.d("Network", "NETWORKNAME: " + element.typeName)
                    return true
                }
            }
        }
    }
    return false
}


/**
 * 用于关闭一条正处于请求中的连接
 */
fun httpParameterCancel(tag: Any) {
    // Only calls still waiting in the dispatcher queue are searched, so a call that has already
    // started running is not cancelled here.
    client.dispatcher.queuedCalls().find {
        it == tag
    }?.run {
        this.cancel()
    }
}
