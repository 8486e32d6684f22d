/*
 * Decides how the WebView handles each navigation and load error. URL routing is checked in a
 * fixed order: the host interface's own override, then JS-bridge messages, then internal app
 * jumps, then known external-app schemes, then opening a new WebViewActivity when not already
 * inside one, and finally Alipay H5 payment URLs. Error callbacks set the controller's error flag
 * only for failures of the page itself. Later page-finished and resource-load callbacks read that
 * flag to choose between the error page and the content page.
 */
package com.zenletia.galtabex.webview

import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.alipay.sdk.app.PayTask
import com.galtabex.library.base.kc.ToastUtils
import com.galtabex.library.base.utils.XLoggerUtils
import com.zenletia.common.utils.Utils
import com.zenletia.galtabex.ActivityStack
import com.zenletia.galtabex.push.PushDispatcher
import com.zenletia.galtabex.push.PushState
import com.zenletia.galtabex.push.StartActivityDelegate

class KcWebViewClient(private val webViewController: WebViewController,
                      private val webviewInterface: WebViewInterface,
                      private val jsBridge: JsBridge) : WebViewClient() {

    /**
     * One PayTask is built from the interface's activity and reused for every payment URL this
     * client sees.
     */
    private val task = PayTask(webviewInterface.activity)

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (this.webviewInterface.shouldOverrideUrlLoading(view, url)) {
            return true
        }

        // Falls back to the top activity of ActivityStack; with neither available, every URL is
        // swallowed by returning true.
        val activity = webviewInterface.activity ?: ActivityStack.getTopActivity()
        if (activity != null) {
            if (url.startsWith("ganweixueyuan://webviewmessage?action=")) {
                // 交给JsBridge处理

                val jsCode = url.substring("ganweixueyuan://webviewmessage?action=".length)
                jsBridge.onCall(jsCode)

                return true
            }

            if (url.startsWith("ganweixueyuan://ganweixueyuan?action=")) {
                // 内部跳转
                val response = PushDispatcher.pushFromUriString(url,
                        if (webviewInterface is Fragment) {
                            StartActivityDelegate(fragment = webviewInterface)
                        } else {
                            StartActivityDelegate(activity = webviewInterface.activity)
                        })

                // INTERNAL_ERROR results are not reported to the page; any other state is sent
                // back with its code and action name.
                if (response.state != PushState.INTERNAL_ERROR) {
                    jsBridge.response2Js(response.response, response.state.code, response.actionName)
                }

                return true
            }

            // Schemes are matched by prefix in list order, and the first match handles the URL.
            for (scheme in GALTABEX_BROWSER_SCHEME) {
                if (url.startsWith(scheme)) {
                    var intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    // A null result means no installed app handles the URL, which leads to the
                    // toast below.
                    val activityInfo = intent.resolveActivityInfo(
                            activity.baseContext.packageManager, 0)
                    if (activityInfo != null) {
                        if (scheme == "dingtalk://") {
                            // 目前处理钉钉，需要进入应用主页
                            intent = activity.baseContext.packageManager.getLaunchIntentForPackage(activityInfo.packageName) ?: return true
                            // NEW_TASK is needed because the intent is started from baseContext
                            // rather than from the activity itself.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.baseContext.startActivity(intent)
                        } else {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            activity.baseContext.startActivity(intent)
                        }
                    } else {//没有安装相关应用
                        ToastUtils.show(msg = "您的手机没有安装相关应用")
                    }

                    return true
                }
            }


            // An embedded web view hands every remaining URL to a new WebViewActivity carrying it
            // under the "url" key, so payment URLs below are only parsed inside WebViewActivity.
            if (!webViewController.isWebViewActivity) {//如果不是web，打开
                val bundle = Bundle()
                bundle.putString("url", url)
                Utils.goTo(activity, WebViewActivity::class.java, bundle)
                return true
            }

            // A non-empty order string marks an Alipay H5 pay URL; the payment call then runs on a
            // new thread, not on the main thread.
            val orderInfo = task.fetchOrderInfoFromH5PayUrl(url)
            if (!TextUtils.isEmpty(orderInfo)) {
                val payRunnable = AliPayRunnable(webViewController, task, orderInfo)
                Thread(payRunnable).start()
                return true
            }
        } else {
            //找不到前台的activity，直接返回
            return true
        }
        // Returning false lets the WebView load the URL itself.
        return false
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Each resource load rechecks the error flag, so the error page stays visible while an
        // errored page keeps loading resources.
        checkWebViewLoadingStatus()
        XLoggerUtils.e("WebView", "resourceUrl = '$url'")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // An error recorded during this load keeps the content page hidden.
        if (webViewController.hasError) {
            return
        }
        webviewInterface.showContentPage()
        if (!webViewController.isWebViewActivity) {
            // For an embedded web view, the page reports its body height through Galtabex.resize
            // so the host can size the view.
            webViewController.loadUrl("javascript:Galtabex.resize(document.body.getBoundingClientRect().height)")
        }
    }

    private fun checkWebViewLoadingStatus() {
        if (webViewController.hasError) {
            webviewInterface.showErrorPage()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        // Only the default handling applies here, and WebViewClient's default cancels the load.
        super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int,
                                 description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        val webviewUrl = view?.url?.toString()
        ignoreReceivedError(errorCode, webviewUrl, failingUrl)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        val errorCode = error.errorCode
        val webviewUrl = view?.url?.toString()
        // A null request turns into the string "null", which never matches a real page URL, so
        // such errors are ignored.
        ignoreReceivedError(errorCode, webviewUrl, request?.url.toString())
    }

    private fun ignoreReceivedError(errorCode: Int,
                                    webviewUrl: String?,
                                    errorUrl: String? = "") {
        XLoggerUtils.e("WebView", "errorCode = " + errorCode + "   errorUrl = \'" + errorUrl + "'")
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            return
        }
        if (webviewUrl == null || webviewUrl != errorUrl) {
            return
        }

        webViewController.onReceivedError()
        webviewInterface.showErrorPage()
    }

    /**
     * Schemes that are opened in an external app, or produce a "not installed" toast, instead of
     * loading in the WebView.
     */
    companion object {

        // 需要跳转外部应用的scheme表
        val GALTABEX_BROWSER_SCHEME = arrayListOf(
                "mqqapi://",
                "mqqopensdkapi://",
                "mqq://",
                "mqqflyticket://",
                "tim://",
                "mqqiapi://",
                "sinaweibo://",
                "weibo://",
                "weixin://",
                "wechat://",
                "dingtalk://",
                "mqqwpa://")
    }
}
