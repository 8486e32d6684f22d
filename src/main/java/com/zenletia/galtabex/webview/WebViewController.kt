/*
 * Configures a WebView and connects it to its host through WebViewInterface. The init block sets
 * scripting, storage, cache, mixed-content and user-agent options. It then installs
 * KcWebViewClient, sharing a JsBridge built on this controller, plus KcWebChromeClient and a
 * long-press handler that offers to save images. loadUrl and reload may be called from any thread
 * and clear hasError, which onReceivedError sets. Back presses, close requests, payment returns
 * and activity results each end by loading a URL, going back or finishing the host activity.
 * onDestroy tears the WebView down and must be the last call made on it.
 */
package com.zenletia.galtabex.webview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import com.google.gson.Gson
import com.galtabex.classroom.common.isNotNullAndNotEmpty
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.MainHandler
import com.zenletia.galtabex.BuildConfig
import com.zenletia.galtabex.common.model.bean.JSBean
import com.zenletia.galtabex.common.ui.dialog.BottomDialogBuilder
import com.zenletia.galtabex.utils.KeyBoardUtils
import com.zenletia.galtabex.utils.Tools

/**
 * Desc Webview相关控制和交互
 */

class WebViewController(private val webviewInterface: WebViewInterface, private val webview: WebView) {

    /**
     * Evaluated once, at construction, from the activity that the interface returns at that
     * moment.
     */
    val isWebViewActivity: Boolean = webviewInterface.getActivity() is WebViewActivity<*>

    internal fun isWebViewActivity() = isWebViewActivity

    /**
     * Name of a page JavaScript function. When it is non-empty, isCloseWebView calls that function
     * instead of closing natively.
     */
    var closeWebViewFunction : String? = null
    /**
     * Becomes true after onReceivedError and stays true until the next reload, loadUrl or
     * onBackPress.
     */
    var hasError:Boolean = false
        private set

    init {
        val mWebSettings = webview.settings
        with(mWebSettings) {
            javaScriptEnabled = true
            //关闭应用缓存
            setAppCacheEnabled(false)
            //使用默认缓存策略
            cacheMode = WebSettings.LOAD_DEFAULT
            //支持地理位置
            setGeolocationEnabled(true)
            //支持文件读取
            allowFileAccess = true
            //支持各种请求资源
            allowContentAccess = true
            //文件地址中的脚本不可读取其他文件
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            //支持数据库存储
            databaseEnabled = true
            //支持本地存储
            domStorageEnabled = true
            //默认文本编码
            defaultTextEncodingName = "utf-8"
            //支持viewport宽度
            useWideViewPort = true

            // Combined with useWideViewPort, this zooms pages out so their width fits the view on
            // first load.
            loadWithOverviewMode = true
            //设置为窄列模式
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
            blockNetworkImage = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an HTTPS page load some HTTP subresources, such as
                // images, that strict mode would block.
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            //给ua添加标识与协议http的ua不同
            userAgentString = Tools.getGaltabexUA(userAgentString)
            //设置支持自动播放
            mediaPlaybackRequiresUserGesture = false
        }
        // The same JsBridge instance is handed to KcWebViewClient, and both hold this controller.
        val jsBridge = JsBridge(this, webviewInterface)
        webview.webViewClient = KcWebViewClient(this, webviewInterface, jsBridge)
        webview.webChromeClient = KcWebChromeClient(webviewInterface)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is enabled only in debug builds.
            WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG)
        }
        // Returning false leaves the long click unconsumed, so the WebView's own long-press
        // handling still runs after the dialog opens.
        webview.setOnLongClickListener({
            showPressDialog ()
            false
        })
    }

    // 存一个当前alipay退出后的url
    internal var alipayPayFailUrl: String? = null

    /**
     * hitTestResult describes the element under the last touch. Only image hits open the dialog,
     * and extra carries the image URL, which may be a data URL.
     */
    private fun showPressDialog() {
        val result = webview.hitTestResult
        if (result.type == WebView.HitTestResult.IMAGE_TYPE
                || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            BottomDialogBuilder(webviewInterface.getActivity())
                    .setData(arrayListOf("保存图片"))
                    .setOnItemClickListener(object : BottomDialogBuilder.OnItemClickListener {
                        override fun onItemClick(item: String?) {
                            when (item) {
                                "保存图片" -> {
                                    // downloadImage does nothing when the WebView context is not
                                    // an Activity.
                                    val activity = webview.context as? Activity
                                    downloadImage(activity, result.extra)
                                }
                            }
                        }
                    }).create().show()
        }
    }

    fun reload() {
        hasError = false
        // WebView calls must run on the UI thread, so calls made from other threads are posted to
        // MainHandler.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            webview.reload()
        } else {
            MainHandler.post { webview.reload() }
        }
    }

    fun loadUrl(url: String) {
        hasError = false
        XLoggerUtils.i("WebView", "url = $url")
        if (Looper.getMainLooper() == Looper.myLooper()) {
            webview.loadUrl(url)
        } else {
            MainHandler.post { webview.loadUrl(url) }
        }
    }

    /**
     * Returns true after stepping back in history. Otherwise it finishes the host activity and
     * returns false.
     */
    fun onBackPress(): Boolean {
        hasError = false
        if (webview.canGoBack()) {
            webview.goBack()
            return true
        }
        finish()
        return false
    }

    fun finish() {
        val activity = webviewInterface.getActivity()
        activity?.finish()
    }

    /**
     * If closeWebViewFunction is "onClose", this loads "javascript:onClose()" and lets the page
     * decide what happens. Otherwise isClose=false acts like a back press and finishes only when
     * there is no history, while isClose=true hides the keyboard and finishes at once.
     */
    fun isCloseWebView(isClose: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && closeWebViewFunction.isNotNullAndNotEmpty()){
            val js = "javascript:" + closeWebViewFunction + "()"
            loadUrl(js)
        }else{
            if (!isClose) {
                if (!onBackPress()) {
                    KeyBoardUtils.closeKeybord(webview)
                    finish()
                }
            } else {
                KeyBoardUtils.closeKeybord(webview)
                finish()
            }
        }

    }

    val title: String?
        get() = webview.title

    val url: String?
        get() = webview.url

    /**
     * An explicit returnUrl takes precedence over the stored fail URL. The stored URL is cleared
     * in every case so it cannot be reused on a later result.
     */
    internal fun onAlipayResult(returnUrl: String?) {
        val payFailUrl = alipayPayFailUrl
        if (returnUrl != null) {
            // 使用自己给的returnUrl
            loadUrl(returnUrl)
        } else if (payFailUrl != null) {
            // 支付取消或者失败，刷新到之前的页面
            loadUrl(payFailUrl)
        }
        alipayPayFailUrl = null
    }

    /**
     * Returns true when the result was handled. For request 0x1234, a login result loads its own
     * url if present. Otherwise RESULT_OK loads the success jump URL and RESULT_CANCELED loads the
     * failed jump URL, and any other case reloads. A non-login result parses "extra" as a JSBean
     * and loads its successUrl or failUrl according to resultCode.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val bundleExtra = data?.getBundleExtra("bundle_extra")
        if (requestCode == 0x1234 && bundleExtra != null) {
            if (bundleExtra.getBoolean("fromWapLoginAction", false)) {
                val url = bundleExtra.getString("url")
                if (url.isNullOrEmpty()) {
                    val successJumpUrl = webviewInterface.getLoginSuccessJumpUrl()
                    val failedJumpUrl = webviewInterface.getLoginFailedJumpUrl()
                    if (!successJumpUrl.isNullOrEmpty() && resultCode == Activity.RESULT_OK) {
                        loadUrl(successJumpUrl)
                    } else if (!failedJumpUrl.isNullOrEmpty() && resultCode == Activity.RESULT_CANCELED) {
                        loadUrl(failedJumpUrl)
                    } else {
                        reload()
                    }
                } else {
                    loadUrl(url)
                }
                return true
            } else {
                val jsData = bundleExtra.getString("extra")
                if (jsData != null){
                    val gson = Gson()
                    val jsBean: JSBean<*> = gson.fromJson(jsData, JSBean::class.java)
                    val url = if (resultCode == Activity.RESULT_OK) jsBean.successUrl else jsBean.failUrl
                    loadUrl(url)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Logs the user agent for diagnosis and marks the page as failed until the next load.
     */
    internal fun onReceivedError() {
        val mWebSettings = webview.settings
        XLoggerUtils.e("WebView", mWebSettings.userAgentString)
        hasError  = true
    }

    /**
     * Pauses the view and loads a blank page to stop current content. It then clears history and
     * cache, including disk files, and detaches the view from its parent before destroying it.
     */
    fun onDestroy() {
        webview.onPause()
        webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        webview.clearHistory()
        webview.clearCache(true)
        (webview.parent as? ViewGroup)?.removeView(webview)
        webview.destroy()
    }
}
