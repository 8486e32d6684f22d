/*
 * Routes a plugin WebView's navigation and load events to the page's view interface and to the
 * shared PluginWebViewManager. URLs with the web-message prefix go to a lazily built JsBridge.
 * URLs with the action prefix go to the manager's delegate as a jump, and http URLs go to its
 * override handler. Every navigation is consumed, so the WebView never loads a URL itself. A page
 * start clears the error flag, a main-frame network or HTTP error sets it and blanks the page, and
 * page finish reports success as the inverse of that flag.
 */
package com.galtabex.custom.classroom.plugin.business

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.galtabex.custom.classroom.plugin.view.PluginWebViewInterface
import com.galtabex.live.APICommon

/**
 * 自定义页面的浏览器监听类
 */
class PluginWebViewClient(private val webViewInterface: PluginWebViewInterface) : WebViewClient() {

    val TAG = "PluginWebViewClient"

    /**
     * js通信schemal
     */
    val GALTABEX_SCHEME = "galtabex://"

    /**
     * 跳转到app的schemal
     */
    val GALTABEX_SCHEME_ACTION_PREFIX = GALTABEX_SCHEME + "galtabex?action="

    /**
     * web_view_message的schemal
     */
    val GALTABEX_SCHEME_WEB_MSG_PREFIX = GALTABEX_SCHEME + "webviewmessage?action="

    /**
     * Cleared at each page start and set only by main-frame errors; onPageFinished passes its
     * negation to the view interface.
     */
    var isReceivedError = false

    /**
     * Built on the first web message only; the lambda handed to JsBridge closes the page through
     * the view interface.
     */
    val jsBridge by lazy {
        JsBridge(webViewInterface, {
            webViewInterface.onClosePage()
        })
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        when {
            //以kaochong://开头，作为和H5的通讯协议
            url.startsWith(GALTABEX_SCHEME_WEB_MSG_PREFIX) -> {
                jsBridge.onCall(url.substring(GALTABEX_SCHEME_WEB_MSG_PREFIX.length))
                APICommon.log(TAG, "web message = $url")
                return true
            }
            url.startsWith(GALTABEX_SCHEME_ACTION_PREFIX) -> {
                APICommon.log(TAG, "galtabex action = $url")
                // The JSResponse returned by the delegate is discarded, and with no delegate set
                // the jump is silently dropped.
                PluginWebViewManager.pluginWebViewDelegate?.handleJumpUri(url)
                return true
            }
            // Also matches https; the delegate decides what to do with the page, since the WebView
            // will not load it.
            url.startsWith("http") -> {
                PluginWebViewManager.pluginWebViewDelegate?.handleOverrideUrl(url)
            }
        }
        // URLs matching no branch are consumed as well, so the WebView never navigates on its own.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        APICommon.log(TAG, "url finish $url")
        webViewInterface.onPageLoadFinished(!isReceivedError)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        isReceivedError = false
        APICommon.log(TAG, "url start $url")
        webViewInterface.onPageLoadStart()
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Like onReceivedError, only an HTTP error on the main frame
        // blanks the page.
        if (request?.isForMainFrame == true) {
            isReceivedError = true
            // Replaces the error page with an empty one before the dialog is shown; subresource
            // errors leave the page untouched.
            view?.loadUrl("about:blank")
            webViewInterface.showHttpRequestErrorDialog()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
        APICommon.log(TAG, "error = ${error.description}")
        if (request?.isForMainFrame == true) {
            // Same handling as HTTP errors, but the page is blanked before the flag is set.
            view?.loadUrl("about:blank")
            isReceivedError = true
            webViewInterface.showHttpRequestErrorDialog()
        }
    }
}
