/*
 * Shows either a web page or an HTML fragment from the launching Intent in a WebView, with a load
 * progress bar and a title bar. initData copies the title, URL, content and decode flag from the
 * extras, and initView uses them to configure the WebView and pick what to load, so initView
 * relies on initData having run first. Content takes precedence over the URL. Page JavaScript can
 * call into the activity through the WebViewJavascriptBridge name. Link clicks stay inside the
 * WebView except mailto and tel links, and the back key walks WebView history before leaving the
 * screen.
 */
package com.dramevik.rider.com

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.vallero.tiancheng_utils.utils.StringUtils
import com.peltenor.baseutil.common.showToast
import com.dramevik.rider.R

import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel

import kotlinx.android.synthetic.main.activity_web_view.*

open class WebViewActivity<T> :BaseVmActivity<BaseViewModel>(){
    private val TAG = "WebViewActivity"
    companion object {
        const val IS_ENCODE = "IS_ENCODE"
        const val WEB_URL = "WEB_URL"
        const val WEB_TITLE = "WEB_TITLE"
        const val WEB_CONTENT = "WEB_CONTENT"
        const val WEB_CACHE = "WEB_CACHE"
    }

    private var url = ""
    private var title = ""
    private var content = ""
    // Defaults to true, so content passed without the IS_ENCODE extra is treated as Base64 by
    // loadContent.
    private var isDecode = true
    private var dialog: Dialog? = null
    // Built in initView; reading it before initView runs throws
    // UninitializedPropertyAccessException.
    private lateinit var extraHeaders: MutableMap<String, String>


    override fun layoutId() = R.layout.activity_web_view
    override fun initData() {
        title = intent.getStringExtra(WEB_TITLE) ?: ""
        url = intent.getStringExtra(WEB_URL) ?: ""
        content = intent.getStringExtra(WEB_CONTENT) ?: ""
        // The IS_ENCODE extra feeds isDecode, with the same default of true when the extra is
        // absent.
        isDecode = intent.getBooleanExtra(IS_ENCODE, true)
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initView(savedInstanceState: Bundle?) {

        // These headers go only with the two loadUrl calls below; pages reached later through
        // shouldOverrideUrlLoading are loaded without them.
        extraHeaders = mutableMapOf()
        extraHeaders["from_app"] = "app"
        extraHeaders["terminal_type"] = "android"

        filesDir.absolutePath
        web_view.isHorizontalScrollBarEnabled = false
        web_view.isVerticalScrollBarEnabled = false
        val webSettings = web_view.settings
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // Needed for the page scripts that call hideShareButton through the bridge registered
        // below.
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        //设置可以支持放大缩小
        webSettings.builtInZoomControls = true
        // 不显示webview缩放按钮
        webSettings.displayZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        //设置wenView能够加载更多的页面排版元素
        webSettings.loadWithOverviewMode = true
        //设置可以支持缩放
        webSettings.setSupportZoom(true)
        //扩大比例的缩放
        webSettings.useWideViewPort = true
        // 与Js交互
        web_view.addJavascriptInterface(this, "WebViewJavascriptBridge")

        // Refers to the private client property declared further down; property initializers run
        // at construction, so it is already set here.
        web_view.webViewClient = this.webViewClient
        val pbLoad: ProgressBar = this.findViewById(R.id.load_pb)
        val myWebChromeClient = MyWebChromeClient(pbLoad)
        web_view.webChromeClient = myWebChromeClient

        web_view.setOnKeyListener(onKeyEvent)

        // An empty title falls back to the app name.
        setTitleBarText(getWebViewTitle())
        //加载详情
        if (StringUtils.isNotEmpty(content)) {
            // When both content and URL are supplied, the URL is ignored.
            loadContent(content)
        } else if (StringUtils.isNotEmpty(url)) {

            if (this.url.startsWith("http")) {
                web_view.loadUrl(this.url, extraHeaders)
            } else {
                web_view.loadUrl("http://" + this.url, extraHeaders)
            }
        }
    }


    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
        // Always returns true, so the WebView never navigates on its own. mailto links open a
        // send-to Intent, tel links open the dialer in a new task, and any other URL is reloaded
        // into the same view without extraHeaders.
        override fun shouldOverrideUrlLoading(view: WebView,
                                              request: WebResourceRequest
        ): Boolean {

            if (request.url.toString().startsWith("mailto")) {
                val intent =
                    Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse(request.url.toString()) // mailto:邮箱地址
                startActivity(intent)
            } else if (request.url.toString().startsWith("tel")) {
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse(request.url.toString())
                )
                intent.flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } else if (Build.VERSION.SDK_INT >= 21) {
                view.loadUrl(request.url.toString())
            } else {
                view.loadUrl(request.toString())
            }
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
        }


    }



    class MyWebChromeClient(progress: ProgressBar) : WebChromeClient() {
        val progress: ProgressBar = progress
        override fun onProgressChanged(
            view: WebView,
            newProgress: Int
        ) {
            // For example, 40 makes the bar visible and sets it to 40, and 100 hides it. A new
            // load that reports less than 100 shows it again.
            if (newProgress == 100) {
                progress.visibility = View.GONE
            } else {
                if (progress.visibility == View.GONE) progress.setVisibility(
                    View.VISIBLE
                )
                progress.progress = newProgress
            }
            super.onProgressChanged(view, newProgress)
        }
    }


    /**
     * 设置hybrid的js与Android交互的回调
     */
    @JavascriptInterface
    fun hideShareButton(msg: Any) {
        // Page JavaScript reaches this as WebViewJavascriptBridge.hideShareButton; the argument is
        // ignored and only a toast is shown.
        showToast("成功")
    }

    // Prepends a viewport header that pins the width to the device and turns off user scaling, and
    // caps images at the screen width, then loads the result as an inline document.
    fun loadContent(content: String) {
        var htmlData = ""
        if (isDecode) {
            // Malformed Base64 makes decode throw IllegalArgumentException. The decoded bytes
            // become a String through Kotlin's default UTF-8.
            val base64Data = Base64.decode(content.toByteArray(), Base64.DEFAULT)
            htmlData = "<header>" +
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                    "<style>img{max-width:100%}</style>" +
                    "</header>" +
                    String(base64Data)
        } else {
            htmlData = "<header>" +
                    "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>" +
                    "<style>img{max-width:100%}</style>" +
                    "</header>" +
                    content
        }
        // Relative links and resources inside the fragment resolve against the base URL given
        // here; the MIME type and history URL are passed empty.
        web_view.loadDataWithBaseURL("http://203.0.113.1:803:8080", htmlData, "", "utf-8", "")
        web_view.webViewClient = this.webViewClient
    }

    /**
     * 获取webView 标题
     */
    open fun getWebViewTitle(): String {
        return if (StringUtils.isNotEmpty(title)) title else getString(R.string.app_name)
    }

    /**
     * 键盘事件
     */
    private val onKeyEvent =
        View.OnKeyListener { it, keyCode, event ->
            val webView: WebView = it as WebView
            // Only the key-down of the back key is handled. With history, the press is consumed to
            // go back one page; without it, onBackPressed leaves the activity.
            if (event.action == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
                if (webView.canGoBack()) {
                    webView.goBack()
                    return@OnKeyListener true // 返回上一个页面
                } else {
                    onBackPressed()
                }
            }
            false
        }

    override fun createObserver() {
    }

    override fun setListener() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView after the activity is torn down, so web_view must not be used after
        // this point.
        web_view.destroy()
    }
}
