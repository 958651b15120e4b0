package com.dramevik.rider.com.http

import java.io.File
import kotlin.Pair
import okhttp3.FormBody
import org.json.JSONObject

class Http {
    lateinit var url: String
    var paramters: Map<String, Any>? = null
    var headers: MutableList<Pair<String, String>> = mutableListOf()
    var isAutoLogin: Boolean = false
    var file: File? = null
    var files: List<File>? = null
    var filesKey: String = ""
    var success: ((json: String) -> Unit)? = null
    var failWithCode: ((error: String, code: Int) -> Unit)? = null
    var fail: ((err: String) -> Unit)? = null
    var body: JSONObject? = null
    var token: String? = null
    var showFailToast = true
    var responseEncode = "GBK"
    var method = "POST"
    var parameterBody: FormBody.Builder? = null
    var multiBody: FormBody? = null
    var complete: (() -> Unit)? = null
}
